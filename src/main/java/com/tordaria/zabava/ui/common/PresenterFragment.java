/*
 * BaseFragment subclass that hosts a Nucleus presenter. Dagger injects a presenter into the
 * presenter field, and the lifecycle delegate collects it through PresenterFragmentProvider, which
 * calls takePresenter. After that the field is null and getPresenter returns the delegate's
 * instance. Presenter state is saved under its own key; the view is attached on resume and dropped
 * on pause.
 */
package com.tordaria.zabava.ui.common;

import android.os.Bundle;

import com.taltaria.quadenex.fragments.BaseFragment;

import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;

public abstract class PresenterFragment<P extends Presenter> extends BaseFragment {
    protected P presenter;
    private PresenterLifecycleDelegate<P> presenterHolder = new PresenterLifecycleDelegate<>(PresenterFragmentProvider.create(this));
    private int resumeCount = 0;
    private Bundle savedState;

    @Override
    public IconMode getIconMode() {
        return BaseFragment.IconMode.NOTHING;
    }

    // hands the injected presenter over once and forgets it
    protected P takePresenter() {
        // Because the field is cleared, a second call returns null. Injection must therefore
        // happen before the delegate first asks for a presenter.
        P p = presenter;
        presenter = null;
        return p;
    }

    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenterHolder.onRestoreInstanceState(savedInstanceState.getBundle("presenter_state_filter_key"));
        }
        savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the delegate the destroy is final only when the activity is not changing
        // configuration, so a rotation keeps the presenter alive.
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
        outState.putBundle("presenter_state_filter_key", presenterHolder.onSaveInstanceState());
    }

    protected boolean isFirstLaunch() {
        // True only on the first resume of a fragment created without saved state. For a fresh
        // fragment, resumeCount is 1 in the first onResume, so this returns true; after a pause
        // and resume it is 2 and returns false. A restored fragment has a non-null savedState and
        // never returns true.
        return savedState == null && resumeCount == 1;
    }

}
