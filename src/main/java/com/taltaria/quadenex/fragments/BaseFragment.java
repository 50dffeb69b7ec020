/*
 * Base for the app's fragments, supplying injected dependencies, lifecycle wiring and overridable
 * hooks. onCreate fills the protected fields through MainActivity's ActivityComponent.
 * onViewCreated checks connectivity, pushes the menu item, sets the home/up icon and opens a fresh
 * CompositeSubscription. onStart reports the analytics screen name, onResume shows or hides the
 * action bar, and onDestroyView unsubscribes everything collected since onViewCreated.
 */
package com.taltaria.quadenex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.di.activity.ActivityComponent;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.CallbackList;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    protected PreferencesStore appSettings;

    protected DialogHelper networkState;

    protected PreferenceStorage contentRepository;

    protected CallbackList router;

    protected AnalyticsTracker downloadManager;

    protected AppRouter menuController;

    /**
     * Package-private, unlike the other injected fields, so subclasses outside this package cannot
     * reach it.
     */
    RemoteConfigManager firebaseTracker;
    /**
     * Created in onViewCreated and unsubscribed in onDestroyView, so it is null before the first
     * view exists. Add subscriptions only between those two calls.
     */
    protected CompositeSubscription subscriptions;

    private void sendScreenName() {
        // getScreenNameResId returns -1 when the screen has no analytics name. Any other value
        // must be a valid string resource, or getString throws.
        int titleTag = getScreenNameResId();
        if (titleTag != -1) {
            downloadManager.trackScreen(getResources().getString(titleTag));
        }
    }

    protected abstract String getTitle();

    public void replaceChildFragment(Fragment fragment, int fragmentContainerId) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().replace(fragmentContainerId, fragment).commit();
    }

    public enum IconMode {
        SHOW_ICON,
        HIDE_ICON,
        NOTHING
    }

    public IconMode getIconMode() {
        return IconMode.SHOW_ICON;
    }

    protected ActivityComponent getActivityComponent() {
        // Throws ClassCastException if the host activity is not a MainActivity, and a
        // NullPointerException if the fragment is detached and getActivity returns null.
        return ((MainActivity) this.getActivity()).getActivityComponent();
    }

    /** String resource of the screen name sent to analytics, or -1 for none. */
    public int getScreenNameResId() {
        return -1;
    }

    public MenuItem2 getMenuItem() {
        return null;
    }

    public MenuItem2 getMenuView() {
        return getMenuItem();
    }

    /** String resource of the screen title, or -1 for none. */
    public int getTitleResId() {
        return -1;
    }

    public boolean isNavigationEnabled() {
        return false;
    }

    public boolean showsMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because onViewCreated and onStart read networkState, router,
        // downloadManager and firebaseTracker, which stay null until this call fills them.
        this.getActivityComponent().inject(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once a CompositeSubscription is unsubscribed, anything added to it is unsubscribed at
        // once. onViewCreated therefore creates a new one for the next view.
        subscriptions.unsubscribe();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the fragment's action bar choice is reapplied each time it
        // returns to the foreground.
        if (!shouldShowActionBar()) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        sendScreenName();

        timber.log.Timber.d("show download medias: %s", firebaseTracker.isDownloadAvailable());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The no-connection dialog appears only when the network is unavailable and
        // isOfflineAvailable is false.
        if (!NetworkUtils.isNetworkAvailable(getActivity()) && !isOfflineAvailable()) {
            networkState.showNoConnectionDialog(getActivity());
        }

        setupMenu();

        // NOTHING makes no call, so the home/up button keeps whatever state it was last given.
        if (this.getIconMode() == IconMode.SHOW_ICON) {
            this.setupIcon();
        } else if (this.getIconMode() == IconMode.HIDE_ICON) {
            this.getMainActivity().hideHomeUpButton();
        }

        subscriptions = new CompositeSubscription();
    }

    protected void popBackStack() {
        // getActivity is null once the fragment is detached, so the pop is skipped rather than
        // throwing. popBackStackImmediate runs the pop synchronously.
        if (this.getActivity() != null) {
            this.getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }


    public MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }

    protected void invalidateMenu() {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    protected void showActionBar() {
        this.getMainActivity().onShow();
    }

    protected void hideActionBar() {
        this.getMainActivity().onHide();
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    protected boolean isOfflineAvailable() {
        return false;
    }

    public String getFragmentTag() {
        return this.getClass().getName();
    }

    public void setupMenu() {
        // A null from getMenuView means the screen has no menu item, and the router is not
        // notified.
        if (this.getMenuView() != null) {
            router.notifyMenuUpdated(this.getMenuView());
        }
    }

    public boolean isTablet() {
        return DeviceInfo.isTablet();
    }

    public boolean isTv() {
        return DeviceInfo.isTv();
    }

    public void setupIcon() {
        if (this.isNavigationEnabled()) {
            // On tablets the up button is hidden even for screens with navigation enabled.
            // Elsewhere, the last of the three calls leaves home-as-up enabled.
            if (DeviceInfo.isTablet()) {
                this.getMainActivity().hideHomeUpButton();
            } else {
                this.getMainActivity().setHomeAsUpEnabled(true);
                this.getMainActivity().setHomeAsUpEnabled(false);
                this.getMainActivity().setHomeAsUpEnabled(true);
            }
        } else {
            this.getMainActivity().setHomeAsUpEnabled(false);
        }
    }

    public boolean handleBackPress() {
        return false;
    }

    public boolean isBackPressEnabled() {
        // By default this mirrors handleBackPress, so overriding handleBackPress alone also
        // changes this answer.
        return handleBackPress();
    }
}
