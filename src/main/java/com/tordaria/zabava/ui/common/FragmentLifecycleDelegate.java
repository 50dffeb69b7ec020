package com.tordaria.zabava.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Lets a plain fragment show either in its container or, when built with showsDialog, inside a
 * dialog of its own. The fragment forwards its lifecycle calls here; in dialog mode the dialog
 * takes the fragment's view, shows while the fragment is started, and removes the fragment when
 * it is dismissed.
 */
public class FragmentLifecycleDelegate implements DialogInterface.OnDismissListener {

    private static final String KEY_DIALOG_STATE = "android:savedDialogState";

    private final Fragment fragment;
    private final boolean showsDialog;

    private FragmentActivity activity;
    private Dialog dialog;
    private boolean viewDestroyed;
    private boolean dismissed = true;
    private boolean shownByMe;

    public FragmentLifecycleDelegate(Fragment fragment, boolean showsDialog) {
        this.fragment = fragment;
        this.showsDialog = showsDialog;
    }

    /**
     * Adds the fragment without a container, so its view goes into the dialog.
     */
    public int show(FragmentTransaction transaction, String tag) {
        dismissed = false;
        shownByMe = true;
        transaction.add(fragment, tag);
        return transaction.commit();
    }

    public void onAttach(FragmentActivity activity) {
        this.activity = activity;
        if (!shownByMe) {
            dismissed = false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        viewDestroyed = false;
    }

    /**
     * In dialog mode the dialog is made here, and the fragment's view is inflated in its context.
     */
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        if (!showsDialog) {
            return activity.getLayoutInflater();
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (!showsDialog || dialog == null) {
            return;
        }
        View view = fragment.getView();
        if (view != null) {
            if (view.getParent() != null) {
                throw new IllegalStateException("The fragment's view is already in a container; it can't go into the dialog");
            }
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(this);
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(KEY_DIALOG_STATE);
            if (dialogState != null) {
                dialog.onRestoreInstanceState(dialogState);
            }
        }
    }

    public void onStart() {
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    public void onStop() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (dialog != null) {
            outState.putBundle(KEY_DIALOG_STATE, dialog.onSaveInstanceState());
        }
    }

    public void onDestroyView() {
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes the dialog and removes the fragment.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        shownByMe = false;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        viewDestroyed = true;
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The user closed the dialog (back, touch outside): the fragment goes too.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!viewDestroyed) {
            dismiss();
        }
    }
}
