/*
 * Forwards a click on the OK button to ConfirmExitDialogFragment.confirmExit, together with the
 * Context captured when the listener was built, which confirmExit then uses to start the logout
 * service.
 */
package com.taltaria.quadenex.fragments;

import android.content.Context;
import android.view.View;

final class ConfirmOkClickListener implements View.OnClickListener {
	private final ConfirmExitDialogFragment fragment;
	private final Context context;

	private ConfirmOkClickListener(ConfirmExitDialogFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public static View.OnClickListener create(ConfirmExitDialogFragment fragment, Context context) {
		return new ConfirmOkClickListener(fragment, context);
	}

	@Override
	public void onClick(View v) {
		fragment.confirmExit(context, v);
	}
}
