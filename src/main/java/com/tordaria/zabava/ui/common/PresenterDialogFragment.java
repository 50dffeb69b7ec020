/*
 * Dialog fragment base that ties a Nucleus presenter to the dialog's lifecycle through a
 * PresenterLifecycleDelegate. When the delegate needs a presenter it asks
 * PresenterDialogFragmentProvider, which calls createPresenter2, so a subclass must override that
 * method or presenter creation throws. Presenter state is saved and restored under its own bundle
 * key. The view is attached to the presenter on resume and dropped on pause.
 */
package com.tordaria.zabava.ui.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.taltaria.quadenex.activities.MainActivity;

import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;

public abstract class PresenterDialogFragment<P extends Presenter> extends DialogFragment {
    /**
     * The field initializer passes this to the factory while construction is still running. The
     * factory only stores the reference, so createPresenter2 is reached later, once the subclass
     * is fully built.
     */
    private PresenterLifecycleDelegate<P> presenterHolder = new PresenterLifecycleDelegate<>(PresenterDialogFragmentProvider.create(this));

    private int resumeCount = 0;
    private Bundle savedState;

    protected P createPresenter2() {
        throw new RuntimeException("createPresenter() not implemented");
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores presenter state before any presenter is requested, so a presenter created
            // afterwards can pick up the saved bundle.
            presenterHolder.onRestoreInstanceState(savedInstanceState.getBundle("presenter_state_dialog"));
        }
        savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes true unless the activity is being recreated for a configuration change, telling
        // the delegate whether this destroy is final. getActivity must still return the activity
        // at this point.
        presenterHolder.onDestroy(!getActivity().isChangingConfigurations());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterHolder.onDropView();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.onResume(this);
        resumeCount++;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under a key of its own, separate from the other presenter fragments' keys.
        outState.putBundle("presenter_state_dialog", presenterHolder.onSaveInstanceState());
    }
}
