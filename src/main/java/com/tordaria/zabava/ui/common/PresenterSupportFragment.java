/*
 * ActivityCallbackFragment subclass that hosts a Nucleus presenter. Dagger fills the presenter
 * field, and the lifecycle delegate collects it once through PresenterSupportFragmentProvider and
 * takePresenter. Saved presenter state travels under the "presenter_state" key. The view is
 * attached on resume and dropped on pause, and isFirstLaunch counts resumes to spot the first
 * showing of a fresh fragment.
 */
package com.tordaria.zabava.ui.common;

import android.os.Bundle;

import com.taltaria.quadenex.fragments.ActivityCallbackFragment;

import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;

public abstract class PresenterSupportFragment<P extends Presenter> extends ActivityCallbackFragment {
    protected P presenter;
    private PresenterLifecycleDelegate<P> presenterHolder = new PresenterLifecycleDelegate<>(PresenterSupportFragmentProvider.create(this));
    private int resumeCount = 0;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterHolder.onRestoreInstanceState(savedInstanceState.getBundle("presenter_state"));
        }
        savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes true unless the activity is being recreated for a configuration change, so the
        // presenter survives a rotation.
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
        outState.putBundle("presenter_state", presenterHolder.onSaveInstanceState());
    }

    // hands the injected presenter over once and forgets it
    protected P takePresenter() {
        // Clearing the field means any later factory call returns null. The presenter must be
        // injected before the delegate first needs it, as BadRegionFragment does in onCreate.
        P p = presenter;
        presenter = null;
        return p;
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    protected boolean isFirstLaunch() {
        // For a fresh fragment the first onResume makes resumeCount 1, so this is true. A later
        // resume makes it 2, so it is false, and a restored fragment has non-null savedState, so
        // it is false as well.
        return savedState == null && resumeCount == 1;
    }
}
