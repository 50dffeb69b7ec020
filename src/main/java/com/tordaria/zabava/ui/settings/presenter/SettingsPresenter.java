/*
 * Drives the settings screen: it loads the user profile into the view, saves edits through the
 * profile manager, and gates the age-limit, access-level and PIN actions behind a PIN check. A
 * click made while locked stores the wanted action and then either opens the access check or, with
 * no access-level PIN set, unlocks at once. refresh() clears the lock and replays the stored
 * action if a view is attached; otherwise onTakeView replays it. The lock flag and pending action
 * survive recreation through onSave and onCreate. The profile load is registered as restartable 1
 * in onCreate and started by refreshProfile.
 */
package com.tordaria.zabava.ui.settings.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.fragments.callbacks.Refreshable;
import com.tordaria.zabava.profile.ProfileManager;
import com.tordaria.zabava.profile.UserProfile;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.settings.view.SettingsView;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import timber.log.Timber;

public class SettingsPresenter extends ViewBindingPresenter<SettingsView> implements Refreshable {

    private final ProfileManager profileRepository;
    private final ThreadSwitcher schedulersProvider;
    private final AppRouter router;
    /**
     * Starts true and, in this class, is cleared only by refresh(); once cleared it stays false
     * for the presenter's lifetime unless a saved bundle restores true.
     */
    private boolean settingsLocked;
    /**
     * The action to run once the lock is lifted; performDelayedAction resets it to NONE so each
     * stored action runs at most once.
     */
    private DelayedAction delayedAction;

    public SettingsPresenter(ProfileManager profileRepository, ThreadSwitcher schedulersProvider, AppRouter router) {
        settingsLocked = true;
        delayedAction = DelayedAction.NONE;
        this.profileRepository = profileRepository;
        this.schedulersProvider = schedulersProvider;
        this.router = router;
    }

    /**
     * With an access-level PIN, the PIN screen is requested and the action waits for refresh().
     * Without one, refresh() runs at once, so the action is replayed immediately.
     */
    private void setDelayedAction(DelayedAction delayedAction) {
        this.delayedAction = delayedAction;
        if (profileRepository.getAccessLevelPin() != null) {
            router.showAccessCheck((Fragment) getView());
        } else {
            refresh();
        }
    }

    /**
     * With an account but a null balance, the balance view is not touched and keeps whatever
     * visibility and text it already had.
     */
    private void showProfile(SettingsView view, UserProfile profile) {
        if (profile.getLogin() != null) {
            view.showLogin(profile.getLogin());
        } else {
            view.hideLogin();
        }
        if (profile.getAccount() != null) {
            view.showOssNumber(profile.getAccount().getNumber());
            view.showSanNumber(profile.getAccount().getOwnerName());
            if (profile.getAccount().getBalance() != null) {
                view.showBalance(profile.getAccount().getBalance());
            }
        } else {
            view.hideBillingInfo();
        }
        // Arguments are passed by position: the region id fills the view's access-level parameter
        // and the profile id fills its age-level parameter.
        view.showLevels(profile.getRegionId(), profile.getProfileId(), profile.getFavorites());
        view.setMobileInternetEnabled(profile.getUseMobileInternet());
    }

    private void showLoadError(SettingsView view, Throwable throwable) {
        view.showError(throwable);
        Timber.e(throwable, "Ошибка загрузки возрастных уровней доступа");
    }

    /**
     * A true result shows the success toast; a false result shows the same save error as a failed
     * request.
     */
    private void onProfileUpdated(Boolean fromChache) {
        if (fromChache) {
            getView().showSaveSuccess();
            Timber.d("Profile updated");
        } else {
            getView().showSaveError();
        }
    }

    private void onProfileUpdateError(Throwable throwable) {
        getView().showSaveError();
        Timber.d("Profile update failed");
    }

    /**
     * NONE matches no case, so nothing runs. CHANGE_PIN goes straight to the router, while the
     * unlocked click path reaches the same router call through the view.
     */
    private void performDelayedAction() {
        switch (delayedAction) {
            case CHANGE_AGE_LIMIT: {
                getView().showAgeLimitSelection();
                break;
            }
            case CHANGE_ACCESS_LEVEL: {
                getView().showAccessLevelSelection();
                break;
            }
            case CHANGE_PIN: {
                router.showChangePin();
                break;
            }
        }
        delayedAction = DelayedAction.NONE;
    }

    final rx.Observable<UserProfile> loadState() {
        return profileRepository
                .getProfile()
                .compose(schedulersProvider.threadTransformer());
    }

    /**
     * If no view is attached, the pending action stays stored and onTakeView replays it.
     */
    @Override
    public void refresh() {
        // The flag is cleared even with no view attached, so the later onTakeView sees it unlocked
        // and replays the pending action.
        settingsLocked = false;
        if (hasView()) {
            performDelayedAction();
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (state != null) {
            // A missing key defaults to locked, and a missing action is read as null and turned
            // back into NONE.
            settingsLocked = state.getBoolean("KEY_SETTINGS_LOCKED", true);
            delayedAction = (DelayedAction) state.getSerializable("KEY_DELAYED_ACTION");
            if (delayedAction == null) {
                delayedAction = DelayedAction.NONE;
            }
        }
        // Registers the profile load under id 1: loadState produces the profile, showProfile
        // receives it with the view, and showLoadError receives failures. start(1) in
        // refreshProfile depends on this registration having run first.
        restartableFirst(1, () -> loadState(), (view, profile) -> showProfile(view, profile), (view, throwable) -> showLoadError(view, throwable));
    }

    @Override
    protected void onTakeView(SettingsView view) {
        super.onTakeView(view);
        // This covers the case where refresh() ran while detached, for example while the
        // access-check screen was shown.
        if (!settingsLocked) {
            performDelayedAction();
        }
    }

    @Override
    protected void onSave(Bundle outState) {
        super.onSave(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("KEY_SETTINGS_LOCKED", settingsLocked);
        outState.putSerializable("KEY_DELAYED_ACTION", delayedAction);
    }

    public void refreshProfile() {
        start(1);
    }

    /**
     * The three click handlers share one pattern: when locked, store the action and go through
     * setDelayedAction; when unlocked, ask the view to show the selection directly.
     */
    public void onAgeLimitClick() {
        if (settingsLocked) {
            setDelayedAction(DelayedAction.CHANGE_AGE_LIMIT);
        } else {
            getView().showAgeLimitSelection();
        }
    }

    public void onAccessLevelClick() {
        if (settingsLocked) {
            setDelayedAction(DelayedAction.CHANGE_ACCESS_LEVEL);
        } else {
            getView().showAccessLevelSelection();
        }
    }

    public void onChangePinClick() {
        if (settingsLocked) {
            setDelayedAction(DelayedAction.CHANGE_PIN);
        } else {
            getView().showChangePin();
        }
    }

    /**
     * A null subject is ignored here and in setAccessLevel.
     */
    public void setAgeLimit(Subject subject) {
        if (subject != null) {
            profileRepository.setAgeLimit(subject);
        }
    }

    public void setAccessLevel(Subject subject) {
        if (subject != null) {
            profileRepository.setAccessLevel(subject);
        }
    }

    public void setUseMobileInternet(boolean useMobileInternet) {
        profileRepository.setUseMobileInternet(useMobileInternet);
    }

    /**
     * The result is delivered on the thread chosen by the scheduler transformer, and both
     * callbacks read getView() to show a toast.
     */
    public void updateProfile() {
        profileRepository
                .fetchProfileState()
                .compose(schedulersProvider.threadTransformer())
                .subscribe(profileUpdated -> onProfileUpdated(profileUpdated), throwable -> onProfileUpdateError(throwable));
    }

    /**
     * The phone view calls these three navigation methods from its show* callbacks, so the view
     * decides between routing and a local control.
     */
    public void openAgeLimits() {
        router.showAccessLevel1();
    }

    public void openAccessLevels() {
        router.showAccessLevel2();
    }

    public void openChangePin() {
        router.showChangePin();
    }

    private enum DelayedAction {
        CHANGE_AGE_LIMIT,
        CHANGE_ACCESS_LEVEL,
        CHANGE_PIN,
        NONE;

    }

}
