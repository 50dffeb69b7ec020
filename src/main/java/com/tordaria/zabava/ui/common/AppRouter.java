/*
 * Central navigation for the main activity: each public method builds a fragment or an Intent and
 * hands it to the MainActivity that ActivityHolder holds at that moment. Most fragments go through
 * showFragment, which sends bottom-sheet hosts, dialogs and content screens down separate paths,
 * and content screens reuse a matching back-stack entry by tag when one exists. Intents started
 * through startIntent, startIntentWithError or startIntentOrToast are checked with canHandleIntent
 * first, so an unhandled action ends in a toast. EPG, content and search requests are passed on to
 * EpgNavigator, and feedback screens become Intents through FeedbackSender before they are
 * started.
 */
package com.tordaria.zabava.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.IntentCallback;
import com.taltaria.quadenex.feedback.screens.GeoRestrictionError;
import com.taltaria.quadenex.feedback.screens.ServiceUnavailableError;
import com.taltaria.quadenex.fragments.AccessLevelFragment;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.fragments.ContentFragment;
import com.taltaria.quadenex.fragments.EnterPinFragment;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.FilmsFragment;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.fragments.ConfirmExitDialogFragment;
import com.taltaria.quadenex.fragments.OfertaFragment;
import com.taltaria.quadenex.fragments.SerialsFragment;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.ui.developer.DeveloperFragment;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.activity.ActivityHolder;
import com.tordaria.zabava.ui.apps.view.AppsFragment;
import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;
import com.tordaria.zabava.ui.films.view.FilmsFragmentTestFilters;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.help.faqview.FaqFragment;
import com.tordaria.zabava.ui.help.view.HelpFragment;
import com.tordaria.zabava.ui.history.view.HistoryFragment;
import com.tordaria.zabava.ui.login.RedirectTarget;
import com.tordaria.zabava.ui.login.view.LoginFragment;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoDialogFragment;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoFragment;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenFragment;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;
import com.tordaria.zabava.ui.purchases.MyPurchasesFragment;
import com.tordaria.zabava.ui.settings.view.PhoneSettingsFragment;
import com.tordaria.zabava.ui.settings.view.TabletSettingsFragment;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.util.SnackbarHelper;

import org.apache.commons.lang3.StringUtils;

import java.util.Date;
import timber.log.Timber;

/**
 * Holds no navigation state of its own; every method acts on the activity current at call time, so
 * calls need ActivityHolder to hold an activity.
 */
public class AppRouter {

    /**
     * Opens EPG, content and search screens; the methods here only pass it the host activity and
     * ids.
     */
    private EpgNavigator playbackController;
    private ActivityHolder activityHolder;
    /**
     * Used only to resolve a channel id to a Channel2 in showPurchaseById.
     */
    private QuadenexQueries database;
    /**
     * Consulted by showChannel to divert to the bad-region screen.
     */
    private PreferenceStorage deviceSettings;
    /**
     * Shows tablet dialogs and the no-connection dialog in place of full fragments.
     */
    private DialogHelper accessChecker;
    /**
     * Only told about a screen's menu view before that screen is shown.
     */
    private CallbackList errorTracker;
    /**
     * Turns a ConnectionEvent into an Intent, delivered later through an IntentCallback.
     */
    private FeedbackSender messageRouter;

    public AppRouter(EpgNavigator playbackController,
                     ActivityHolder activityHolder,
                     QuadenexQueries database,
                     PreferenceStorage deviceSettings,
                     DialogHelper accessChecker,
                     CallbackList errorTracker, FeedbackSender messageRouter) {
        this.playbackController = playbackController;
        this.activityHolder = activityHolder;
        this.database = database;
        this.deviceSettings = deviceSettings;
        this.accessChecker = accessChecker;
        this.errorTracker = errorTracker;
        this.messageRouter = messageRouter;
    }

    /**
     * Reads the holder on every call, so a recreated activity is picked up without rebuilding the
     * router.
     */
    private MainActivity getHostActivity() {return activityHolder.activity; }

    public void showServiceUnavailable() {
        routeMessage(new ServiceUnavailableError());
    }

    public void showGeoRestriction() {
        routeMessage(new GeoRestrictionError());
    }

    public void showHome() {
        showFragment(HomeFragment.newInstance());
    }

    /**
     * Opens a BaseFragment in the main container. With no current fragment it is opened plainly as
     * the first screen. Otherwise the back stack is scanned for an entry named by the screen's
     * tag: with entries named A, B, C and a screen tagged B, index 1 matches and
     * openFragmentInContainer gets 1; with no match the screen is pushed as a new back-stack
     * entry.
     */
    private void showScreen(BaseFragment screen) {
        // A screen without a menu view leaves the menu listener untouched.
        if (screen.getMenuView() != null) {
            errorTracker.notifyMenuUpdated(screen.getMenuView());
        }

        if (getHostActivity().getCurrentFragment() != null) {
            FragmentManager fm = getHostActivity().getSupportFragmentManager();
            int size = fm.getBackStackEntryCount();
            for (int idx = 0; idx < size; idx++) {
                FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(idx);
                // Only a name passing StringUtils.isNotEmpty can match. Screens whose name fails it are always
                // opened as new entries.
                if (StringUtils.isNotEmpty(screen.getFragmentTag()) && screen.getFragmentTag().equals(bse.getName())) {
                    getHostActivity().openFragmentInContainer(screen, idx);
                    // Needed here because the early return skips the call at the end of the
                    // method.
                    getHostActivity().invalidateOptionsMenu();
                    return;
                }
            }
            getHostActivity().openFragmentWithBackStack(screen, true);
        } else {
            getHostActivity().openFragment(screen);
        }

        getHostActivity().invalidateOptionsMenu();
    }

    /**
     * Opens AccessLevelFragment directly, without showScreen's back-stack matching.
     */
    private void showFragmentById(int accessTypeId) {
        getHostActivity().openFragment(AccessLevelFragment.newInstance(accessTypeId));
    }

    /**
     * The Intent arrives later through the callback and is started only if some activity can
     * handle it.
     */
    private void routeMessage(ConnectionEvent connectionEvent) {
        messageRouter.sendFeedback(connectionEvent, new IntentCallback() {
            @Override
            public void onIntentReady(Intent intent) {
                startIntentOrToast(intent);
            }
        });
    }

    /**
     * Without multi-screen the login screen gets an empty message and RedirectTarget.NONE;
     * showAfterLogin sends any target other than MULTI_SCREEN to home.
     */
    private void showLoginScreen(boolean isMultiScreenAfterLogin) {
        String infoString = "";
        RedirectTarget redirectTo = RedirectTarget.NONE;
        if (isMultiScreenAfterLogin) {
            infoString = getHostActivity().getResources().getString(R.string.login_multiscreen);
            redirectTo = RedirectTarget.MULTI_SCREEN;
        }
        showFragment(LoginFragment.newInstance(infoString, DeviceInfo.isTablet(), redirectTo));
    }

    /**
     * Dispatch order matters: a DialogFragmentHost that asks to be shown as a dialog goes to
     * showHostDialog ahead of the other checks, then any DialogFragment is shown as a dialog, then
     * a BaseFragment goes through showScreen. A fragment matching none of the three is silently
     * ignored.
     */
    private void showFragment(Fragment screen) {
        if (isBottomSheetFragment(screen)) {
            getHostActivity().showHostDialog((DialogFragmentHost) screen);
        } else if (isDialogFragment(screen)) {
            getHostActivity().showDialog((DialogFragment) screen);
        } else if (isContentFragment(screen)) {
            showScreen((BaseFragment) screen);
        }
    }

    /**
     * True when at least one activity resolves the Intent; with no match startActivity would throw
     * ActivityNotFoundException, so callers check first.
     */
    private boolean canHandleIntent(Intent intent) {
        return getHostActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Used for feedback Intents; shows the send-message error toast when nothing can handle the
     * Intent.
     */
    private void startIntentOrToast(Intent intent) {
        if (canHandleIntent(intent)) {
            getHostActivity().startActivity(intent);
        } else {
            Toast.makeText(getHostActivity(), R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both type checks use the runtime class, so subclasses match too.
     */
    private boolean isContentFragment(Fragment screen) {
        return BaseFragment.class.isAssignableFrom(screen.getClass());
    }

    private boolean isDialogFragment(Fragment screen) {
        return DialogFragment.class.isAssignableFrom(screen.getClass());
    }

    /**
     * A DialogFragmentHost whose isShownAsDialog returns false is not handled here and
     * falls through to the later checks.
     */
    private boolean isBottomSheetFragment(Fragment screen) {
        return (screen instanceof DialogFragmentHost)
                && ((DialogFragmentHost) screen).isShownAsDialog();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void callCallCenter() {
        startIntent(new Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", getHostActivity().getString(R.string.help_call_center_number), null)));
    }

    /**
     * Replaces the container directly, bypassing showFragment's dispatch and back-stack matching.
     */
    public void showFilmsTestFilters() {
        getHostActivity().replaceFragment((Fragment) new FilmsFragmentTestFilters(), R.id.fragmentContainer);
    }

    public void showFilmsHome() {
        showFragment(TvFragment.newInstance());
    }

    /**
     * Resolves the id to a channel through the database; an unknown id does nothing.
     */
    public void showPurchaseById(long programId) {
        Channel2 channel = database.getChannelByBcid(getHostActivity(), programId);
        if (channel != null) {
            showChannel(channel);
        }
    }

    /**
     * This and the next two methods only forward the current activity and their arguments to
     * EpgNavigator.
     */
    public void showRatingOrLink(long ratingId, long selectedDeviceId) {
        playbackController.openEpgByIds(getHostActivity(), ratingId, selectedDeviceId);
    }

    public void showEpgAtTime(long apsid, long id, Date time, boolean closePrevious) {
        playbackController.openEpgAtTimeWithFlag(getHostActivity(), apsid, id, time, closePrevious);
    }

    public void showContentById(long videoId, boolean isLegalContent) {
        playbackController.openContentById(getHostActivity(), videoId, isLegalContent);
    }

    public void startIntent(Intent activityIntent) {
        startIntentWithError(activityIntent, R.string.error_activity_not_found);
    }

    /**
     * Starts the Intent if something can handle it. A SecurityException from the target is logged
     * and shown as a snackbar on the content view, and no handler at all gives a toast with
     * errorStringId. Other exceptions from startActivity are not caught.
     */
    public void startIntentWithError(Intent activityIntent, int errorStringId) {
        if (canHandleIntent(activityIntent)) {
            try {
                getHostActivity().startActivity(activityIntent);
            } catch (SecurityException ex) {
                Timber.e(ex, "Error start activity");
                SnackbarHelper.make(
                        getHostActivity().findViewById(android.R.id.content),
                        "Ошибка при открытии")
                        .show();
            }
        } else {
            Toast.makeText(getHostActivity(), errorStringId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Показывает проверку доступа введением пин-кода
     */
    public void showAccessCheck(Fragment targetFragment) {
        // the tablet dialog branch is switched off, so the pin screen is always shown
        if (DeviceInfo.isTablet() && false) {
            accessChecker.showFragmentDialog(
                    getHostActivity(),
                    getHostActivity().getString(R.string.access_check),
                    targetFragment);
        } else {
            // Created with argument 0 and given targetFragment with request code 1, so its result
            // goes back to the caller.
            EnterPinFragment pinFrag = EnterPinFragment.newInstance(0);
            pinFrag.setTargetFragment(targetFragment, 1);
            getHostActivity().openFragment(pinFrag);
        }
    }

    /**
     * Tablets get a dialog and phones a full screen; both carry targetFragment with request code 0
     * so the device screen can report back.
     */
    public void showDeviceInfo(ListGroupDevicesResponse.Device info, Fragment targetFragment) {
        if (DeviceInfo.isTablet()) {
            DeviceInfoDialogFragment infoDialog = DeviceInfoDialogFragment.newInstance(info);
            infoDialog.setTargetFragment(targetFragment, 0);
            infoDialog.setStyle(1, 0);
            // Shown on the activity's fragment manager under a fixed tag.
            infoDialog.show(getHostActivity().getSupportFragmentManager(), "device_info_dialog");
        } else {
            DeviceInfoFragment devInfoFrag = DeviceInfoFragment.newInstance(info);
            devInfoFrag.setTargetFragment(targetFragment, 0);
            getHostActivity().openFragment(devInfoFrag);
        }
    }

    /**
     * Checks run in order: offline shows the no-connection dialog, online but flagged out of
     * region shows the bad-region screen, otherwise the channel's EPG opens at the current time
     * under its own tag.
     */
    public void showChannel(Channel2 channel) {
        if (NetworkUtils.isOnline()) {
            if (deviceSettings.isNetworkConfigOutOfRussia()) {
                showBadRegion();
            } else {
                EpgFragment epgFragment = EpgFragment.newInstance(channel, null, new Date());
                getHostActivity().openFragmentWithTag(epgFragment, epgFragment.getFragmentTag());
            }
        } else {
            accessChecker.showNoConnectionDialog(getHostActivity());
        }
    }

    /**
     * Reads the isTablet resource flag rather than DeviceInfo: tablets slide the filter in
     * horizontally, phones vertically.
     */
    public void showFilterFragment(FilterFragment filterFragment) {
        boolean isTablet = getHostActivity().getResources().getBoolean(R.bool.isTablet);
        int anim1, anim2;

        if (isTablet) {
            anim1 = R.anim.right_to_left;
            anim2 = R.anim.left_to_right;
        } else {
            anim1 = R.anim.down_to_up;
            anim2 = R.anim.up_to_down;
        }

        getHostActivity().openFragmentWithAnimation(filterFragment, R.id.fragmentContainer, anim1, anim2);
    }

    /**
     * Any target other than MULTI_SCREEN, NONE included, lands on home; MULTI_SCREEN checks
     * authorization again in showMultiScreen.
     */
    public void showAfterLogin(RedirectTarget reditectTarget) {
        if (reditectTarget == RedirectTarget.MULTI_SCREEN) {
            showMultiScreen();
        } else {
            showHome();
        }
    }

    public void showSearchResults(String text) {
        playbackController.openSearchResults(getHostActivity(), text);
    }

    public void showFilms() {
        showFragment(FilmsFragment.newInstance());
    }

    public void showContent(long id) {
        playbackController.openContent(getHostActivity(), id);
    }

    /**
     * Wraps the text in a chooser; this Intent is not passed through canHandleIntent first.
     */
    public void shareText(String shareBody) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.setType("text/plain");
        getHostActivity().startActivity(Intent.createChooser(
                sendIntent,
                getHostActivity().getResources().getText(R.string.send_message)));
    }

    /**
     * Tablets get a message dialog tagged CHANGE_PIN; phones open the pin screen with argument 2.
     */
    public void showChangePin() {
        if (DeviceInfo.isTablet()) {
            accessChecker.showMessageDialog(
                    getHostActivity(),
                    getHostActivity().getString(R.string.EnterNewPin),
                    null,
                    null,
                    true,
                    "CHANGE_PIN");
        } else {
            EnterPinFragment pinFrag = EnterPinFragment.newInstance(2);
            getHostActivity().openFragment(pinFrag);
        }
    }

    public void openApp(String packageName) {
        Intent intent = getHostActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK is added to both the launch Intent and the store Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentWithError(intent, R.string.error_google_play_not_found);
    }

    /**
     * The two access-level methods differ only in the id passed to AccessLevelFragment.
     */
    public void showAccessLevel2() {
        showFragmentById(2);
    }

    public void showAccessLevel1() {
        showFragmentById(1);
    }

    /**
     * Any URI scheme is accepted; one that no activity handles ends in the activity-not-found
     * toast.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startIntent(intent);
    }

    public void showFaq() {
        getHostActivity().openFragment(FaqFragment.newInstance());
    }

    public void showDvrFaq() {
        FaqFragment dvrFaqFragment = FaqFragment.newInstanceWithDefaultItem(R.string.dvr_question);
        getHostActivity().openFragment(dvrFaqFragment);
    }

    public void showSerials() {
        showFragment(SerialsFragment.newInstance());
    }

    public void showContentFragment() {
        showFragment(ContentFragment.newInstance());
    }

    /**
     * Unauthorized users are sent to login with MULTI_SCREEN as the redirect target, so login can
     * come back here.
     */
    public void showMultiScreen() {
        if (AuthorizeStateHelper.isAuthorized()) {
            showFragment(new MultiScreenFragment());
        } else {
            showLoginScreen(true);
        }
    }

    public void showApps() {
        showFragment(new AppsFragment());
    }

    public void showMyChannels() {
        showFragment(new MyChannelsFragment());
    }

    public void showHistory() {
        showFragment(new HistoryFragment());
    }

    public void showPurchases() {
        showFragment(MyPurchasesFragment.newInstance());
    }

    /**
     * Tablet and phone settings are separate screens, chosen by DeviceInfo.isTablet.
     */
    public void showSettings() {
        if (DeviceInfo.isTablet()) {
            showFragment(new TabletSettingsFragment());
        } else {
            showFragment(new PhoneSettingsFragment());
        }
    }

    public void showHelp() {
        showFragment(new HelpFragment());
    }

    public void showOferta() {
        showFragment(new OfertaFragment());
    }

    public void showDeveloper() {
        showFragment(DeveloperFragment.newInstance());
    }

    public void showLoginWithoutMultiScreen() {
        showLoginScreen(false);
    }

    public void showExitDialog() {
        showFragment(new ConfirmExitDialogFragment());
    }

    /**
     * Opened directly rather than through showScreen, so no back-stack entry is reused.
     */
    public void showBadRegion() {
        getHostActivity().openFragment(BadRegionFragment.newInstance());
    }

    public void finishActivity() {
        getHostActivity().finish();
    }

    /**
     * True when some activity accepts ACTION_SEND_MULTIPLE for generic binary data; nothing is
     * sent.
     */
    public boolean canShareMultiple() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("application/octet-stream");
        return canHandleIntent(sendIntent);
    }
}
