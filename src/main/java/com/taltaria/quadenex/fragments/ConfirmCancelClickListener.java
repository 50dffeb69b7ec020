/*
 * Forwards a click to ConfirmExitDialogFragment.cancelExit, so the cancel button closes the exit
 * dialog without starting a logout; it holds only the fragment reference.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {
	private final ConfirmExitDialogFragment fragment;

	private ConfirmCancelClickListener(ConfirmExitDialogFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(ConfirmExitDialogFragment fragment) {
		return new ConfirmCancelClickListener(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.cancelExit(v);
	}
}
