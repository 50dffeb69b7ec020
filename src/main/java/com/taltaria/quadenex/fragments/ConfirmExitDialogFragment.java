/*
 * Dialog that asks the user to confirm logging out. onAttach keeps the host as MainActivity, and
 * onCreateView inflates the layout and wires the OK and cancel buttons to two listener classes
 * that call back into confirmExit or cancelExit. Confirming starts the logout service only when
 * online and otherwise shows a no-connection dialog; every path through both methods dismisses the
 * dialog.
 */
package com.taltaria.quadenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.R;

public class ConfirmExitDialogFragment extends DialogFragment {
	/**
	 * Set in onAttach; the cast throws ClassCastException if the dialog is attached to any other
	 * activity type.
	 */
	private MainActivity hostActivity;

	final void confirmExit(Context context, View view) {
		if (NetworkUtils.isOnline()) {
			context.startService(AuthorizeService.createLogoutIntent(context));
			dismiss();

			Fragment targetFragment = getTargetFragment();
			if (targetFragment != null) {
				// Reports success under request code 2 to the fragment that opened this dialog;
				// this step is skipped when no target fragment was set.
				targetFragment.onActivityResult(2, Activity.RESULT_OK, null);
			}
		} else {
			DialogHelper.getInstance().showNoConnectionDialog(hostActivity);
			dismiss();
		}
	}

	final void cancelExit(View view) {
		dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_confirm_exit, container, false);

		Button okBtn = (Button) root.findViewById(R.id.confirm_btn_ok);
		Button cancelBtn = (Button) root.findViewById(R.id.confirm_btn_cancel);

		okBtn.setOnClickListener(ConfirmOkClickListener.create(this, getActivity()));
		cancelBtn.setOnClickListener(ConfirmCancelClickListener.create(this));

		return root;
	}
}
