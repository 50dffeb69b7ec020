/*
 * Abstract base activity that wires dependency injection, the toolbar, a queued in-app
 * notification banner and fragment navigation for its subclasses. onCreate reuses an
 * ActivityComponent kept across configuration changes through RetainedState, injects fields,
 * inflates the layout and subscribes to auth events. onResume registers the broadcast receivers
 * and the session listener, and onPause removes them again. Notifications arrive by local
 * broadcast, are shown at once or queued, and advance on a timer, on close or on tap. Launch
 * intents route to an EPG reminder, a movie, bad-region or purchases, and network-config
 * broadcasts stamp the time that isAuthorized checks.
 */
package com.taltaria.quadenex.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.fragments.ActivityCallbackFragment;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.fragments.HomeFragment;
import com.taltaria.quadenex.receiver.ConnectivityReceiver;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.view.AppNotification;
import com.tordaria.zabava.R;
import com.tordaria.zabava.f.a.AuthEvent;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.f.a.AuthType;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.di.activity.ActivityComponent;
import com.tordaria.zabava.di.activity.ActivityModule;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.DialogFragmentHost;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.CallbackList;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Suppresses lint's unregistered-activity warning. Subclasses implement setLoading, showMenu,
 * hideMenu, onLayoutReady, initViews and initData, and this class never calls any of them itself.
 */
@SuppressLint("Registered")
public abstract class MainActivity extends DataLoadingActivity
        implements ConnectivityReceiver.AuthStateProvider, ActivityCallbackFragment.Callback, CallbackList.Listener {
    /**
     * Filled by the members injector during getActivityComponent().inject(this) in onCreate, and
     * null before that. They cannot be private, because the injector assigns them directly.
     */
    QuadenexQueries database;
    AuthManager authManager;
    CallbackList sessionTracker;
    FavouritesRepository appComponentHolder;
    protected Toolbar toolbar;
    /**
     * Either restored from RetainedState in onCreate or built lazily by getActivityComponent, so a
     * configuration change reuses the same component.
     */
    protected ActivityComponent activityComponent;
    AppRouter navigator;
    private LinearLayout notificationView;
    private TextView notificationText;
    private ImageView notificationCloseIcon;
    /**
     * Module paired with activityComponent. After a configuration change, onCreate calls
     * setActivity on it so that it refers to the new activity instance.
     */
    private ActivityModule componentBuilder;
    /**
     * Time of the last network-config broadcast, or of a bad-region or purchases launch. Null
     * means none has happened yet, and isAuthorized treats null as authorized.
     */
    private Date lastNetworkCheck = null;
    /**
     * FIFO queue of notifications that arrived while the banner was visible; showNextNotification
     * takes them from the head.
     */
    private List<AppNotification> pendingNotifications = new LinkedList<>();
    /**
     * One shared Runnable, so that hideNotification can cancel the pending auto-advance with
     * removeCallbacks. A new lambda per post would not match, and the old timer would still fire.
     */
    private final Runnable advanceNotification = () -> MainActivity.this.showNextNotification();
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timber.log.Timber.d("Notification received: %s", new Object[]{intent.getStringExtra(AppNotification.EXTRA_TEXT)});
            AppNotification notification = AppNotification.fromIntent(intent);
            // A length of -1 marks an unusable notification, which is logged and dropped. Any
            // other notification waits in the queue while one is on screen, so only one banner
            // shows at a time.
            if (notification.getLength() != -1L) {
                if (MainActivity.this.isNotificationVisible()) {
                    MainActivity.this.pendingNotifications.add(notification);
                } else {
                    MainActivity.this.showNotification(notification);
                }
            } else {
                timber.log.Timber.w("received notification_downloading with empty text");
            }

        }
    };
    BroadcastReceiver networkConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timber.log.Timber.d("networkConfigBroadcastReceiver onReceive", new Object[0]);
            // Only response code 2 opens region selection; a missing extra defaults to 1 and does
            // nothing.
            if (intent.getIntExtra("KEY_RESPONSE_CODE", 1) == 2) {
                MainActivity.this.openRegionSelection();
            }

            // Stamped on every broadcast whatever the code, which makes isAuthorized return false
            // for roughly the next minute.
            MainActivity.this.lastNetworkCheck = new Date();
        }
    };
    /**
     * Registered system-wide in registerReceivers, unlike the two local receivers, and given this
     * activity as its AuthStateProvider.
     */
    ConnectivityReceiver networkConfigMonitor = new ConnectivityReceiver(this);

    /**
     * Called from onPause to undo registerReceivers. Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so the two calls must stay
     * paired.
     */
    private void unregisterReceivers() {
        this.unregisterAuthReceiver();
        if (this.networkConfigReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkConfigReceiver);
        }

        this.unregisterReceiver(this.networkConfigMonitor);
    }

    /**
     * Called from onResume. The notification and network-config receivers go through
     * LocalBroadcastManager, while the connectivity monitor uses the system registerReceiver.
     */
    private void registerReceivers() {
        this.registerAuthReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taltaria.quadenex.services.CheckNetworkConfig");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkConfigReceiver, filter);
        this.registerReceiver(this.networkConfigMonitor, ConnectivityReceiver.createIntentFilter());
    }

    /**
     * Sends a local broadcast with no extras, so other in-process receivers can react to the
     * volume keys.
     */
    private void broadcastVolumeButton() {
        Intent intent = new Intent("ACTION_VOLUME_BUTTON");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Run by the back-stack listener set in onCreate. HomeFragment is opened with addToBackStack,
     * so popping it leaves zero entries and finishes the activity rather than leaving an empty
     * container.
     */
    final void finishIfNoBackStack() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.finish();
        }

    }

    private void onNotificationCloseClicked(View view) {
        this.showNextNotification();
    }

    /**
     * Callers must make sure nothing is showing, or call hideNotification first; otherwise an
     * earlier auto-advance stays posted. The length is used as milliseconds, so a length of 4000
     * hides the banner and advances 4 s later.
     */
    private void showNotification(AppNotification notification) {
        this.notificationText.setText(notification.getText());
        // The tap listener captures this notification, and each newly shown notification replaces
        // the previous listener.
        this.notificationText.setOnClickListener( (view) -> onNotificationTapped(notification, view));
        this.notificationView.setVisibility(View.VISIBLE);
        this.notificationView.postDelayed(this.advanceNotification, (long)notification.getLength());
        timber.log.Timber.d("Notification shown: %s", new Object[]{notification.getText()});
    }

    private void onNotificationTapped(AppNotification notification, View view) {
        this.dispatchNotification(notification);
    }

    /**
     * Runs on the main thread because of observeOn in onCreate. Every auth event refreshes the
     * session, and only LOG_OUT also navigates back to home.
     */
    private void onAuthEvent(AuthEvent event) {
        timber.log.Timber.d("onAuthEvent: %s", new Object[]{event.toString()});
        this.refreshSession();
        DeviceInfo.showUidSnackbar(this.notificationCloseIcon);
        if (event.authType == AuthType.LOG_OUT) {
            this.navigator.showHome();
        }

    }

    /**
     * TEXT needs no action beyond advancing. Any type other than TEXT or EPG_REMINDER throws
     * before showNextNotification runs, which leaves the banner up.
     */
    private void dispatchNotification(AppNotification notification) {
        switch(notification.getType()) {
            case TEXT:
                break;
            case EPG_REMINDER:
                this.openEpgReminder(notification);
                break;
            default:
                throw new UnsupportedOperationException("unsupported notification_downloading type: " + notification.getType());
        }

        this.showNextNotification();
    }

    /**
     * Error handler of the auth-event subscription. By the RxJava contract, no further auth events
     * arrive after onError, so onAuthEvent stops being called.
     */
    private static void logAuthError(Throwable error) {
        timber.log.Timber.d(error, "Auth events subject error");
    }

    /**
     * Missing keys read as -1, and a start_time of -1 becomes a null Date rather than the epoch.
     */
    private void openEpgReminder(AppNotification notification) {
        Bundle params = notification.getParams();
        long channelId = params.getLong("channel_id", -1L);
        long epgId = params.getLong("epg_id", -1L);
        long startTime = params.getLong("start_time", -1L);
        this.getSessionManager().openEpgAtTime(this, channelId, epgId, startTime == -1L?null:new Date(startTime));
    }

    /**
     * Fills menu_fragment_container without a back-stack entry, so the back key never removes the
     * menu.
     */
    private void showMenuFragment() {
        this.replaceFragment(MenuFragment.newInstance(), (int)R.id.menu_fragment_container);
    }

    /**
     * Banner visibility is the only flag that a notification is showing. The queue logic relies on
     * hideNotification setting the banner to GONE.
     */
    private boolean isNotificationVisible() {
        return this.notificationView.getVisibility() == View.VISIBLE;
    }

    /**
     * Registers notificationReceiver for AppNotification.ACTION; unregisterAuthReceiver is its
     * counterpart.
     */
    private void registerAuthReceiver() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppNotification.ACTION);
        broadcastManager.registerReceiver(this.notificationReceiver, filter);
    }

    private void unregisterAuthReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notificationReceiver);
    }

    /**
     * Hides first, which also cancels the timer, then shows the queue head if there is one. With
     * an empty queue the banner simply stays hidden.
     */
    private void showNextNotification() {
        this.hideNotification();
        if (this.pendingNotifications.size() > 0) {
            AppNotification next = this.pendingNotifications.remove(0);
            this.showNotification(next);
        }

    }

    private void hideNotification() {
        // Without this, a notification closed early would leave its timer posted. For example, if
        // A has a length of 5000 and is closed after 1 s, its timer would hide the next
        // notification 4 s later.
        this.notificationView.removeCallbacks(this.advanceNotification);
        this.notificationView.setVisibility(View.GONE);
        timber.log.Timber.d("Notification hide", new Object[0]);
    }

    /**
     * Adds no back-stack entry. commitAllowingStateLoss lets the change run after
     * onSaveInstanceState, but the change is lost if that saved state is restored.
     */
    public void replaceFragment(Fragment fragment, int idRes) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(idRes, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void showDialog(DialogFragment dialog) {
        this.showDialogWithArgs(dialog, null);
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so one dialog under
     * that tag shows at a time. The transaction goes on the back stack unnamed, so back dismisses
     * the new dialog and brings the removed one back.
     */
    public void showDialogWithArgs(DialogFragment dialog, Bundle extraDialogArguments) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment previousDialog = this.getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousDialog != null) {
            transaction.remove(previousDialog);
        }

        transaction.addToBackStack((String)null);
        if (extraDialogArguments != null) {
            dialog.setArguments(extraDialogArguments);
        }

        // Theme 0 keeps the default theme for the no-title style. DialogFragment.show commits the
        // transaction itself, so nothing may be added to it afterwards.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.show(transaction, "dialog");
    }

    /**
     * Replaces the main container and names the back-stack entry with the fragment's own tag.
     */
    public void openFragment(BaseFragment fragment) {
        this.addFragment(fragment, true, fragment.getFragmentTag());
    }

    public void openFragmentInContainer(BaseFragment fragment, int containerId) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The HOME branch only pops the stack down to its first entry, since flag 0 keeps that
        // entry. It then detaches and reattaches the second registered fragment to rebuild its
        // view; the fragment passed in is not added here.
        if (fragment.getMenuView() == MenuItem2.HOME) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), 0);
            }

            if (fragmentManager.getFragments().size() > 1) {
                Fragment prevFragment = (Fragment) fragmentManager.getFragments().get(1);
                if (prevFragment != null) {
                    transaction.detach(prevFragment);
                    transaction.attach(prevFragment);
                }
            }
        } else {
            // containerId serves as a back-stack index here, and flag 1 pops that entry and every
            // entry above it before the replace. An entry must exist at that index.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(containerId).getId(), 1);
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.addToBackStack(fragment.getFragmentTag());
        }
        // Plain commit throws IllegalStateException after onSaveInstanceState, unlike the
        // commitAllowingStateLoss helpers here.
        transaction.commit();
    }

    public void openFragmentWithAnimation(BaseFragment fragment, int containerId, int animResIdIn, int animResIdOut) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // The same animations are used for entering, exiting and the reverse pop.
        transaction.setCustomAnimations(animResIdIn, animResIdOut, animResIdIn, animResIdOut);
        transaction.addToBackStack(fragment.getFragmentTag());
        // Uses add, not replace, so the fragment below keeps its view underneath the new one.
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    public void openFragmentWithTag(BaseFragment fragment, String tag) {
        this.addFragment(fragment, true, tag);
    }

    public void openFragmentWithBackStack(BaseFragment fragment, boolean addToBackStack) {
        this.addFragment(fragment, addToBackStack, fragment.getFragmentTag());
    }

    /**
     * Shared by openFragment, openFragmentWithTag and openFragmentWithBackStack. When
     * addToBackStack is false, the back key cannot return to the replaced fragment.
     */
    public void addFragment(BaseFragment fragment, boolean addToBackStack, String fragmentName) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Follows the same single-dialog rule as showDialogWithArgs, but the host decides how to show
     * the transaction.
     */
    public void showHostDialog(DialogFragmentHost host) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment previousDialog = this.getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousDialog != null) {
            transaction.remove(previousDialog);
        }

        transaction.addToBackStack((String)null);
        host.showDialog(transaction, "dialog");
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    public void onMenuUpdated(MenuItem2 item) {

    }

    @Override
    public void onSessionRefresh() {

    }

    /**
     * Does nothing when the activity has no action bar.
     */
    @Override
    public void onTitleChanged(String string) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(string);
        }

    }

    public abstract void setLoading(boolean loading);

    public abstract void showMenu();

    public abstract void hideMenu();

    public abstract void onLayoutReady();

    public void setHomeAsUpEnabled(boolean enabled) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void showFragment(BaseFragment fragment) {
        this.openFragment(fragment);
    }

    /**
     * Checks in a fixed order and handles at most one target: EPG reminder, then movie, then bad
     * region, then purchases. It returns true when it navigated, and onCreate calls it only on a
     * fresh start.
     */
    protected boolean handleLaunchIntent(Intent intent) {
        // An EPG id of 0 counts as absent, although the values read below default to -1.
        if (intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_EPG_ID", 0L) != 0L) {
            long channelId = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_CHANNEL_ID", -1L);
            long epgId = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_EPG_ID", -1L);
            long startTime = intent.getLongExtra("com.taltaria.quadenex.util.EXTRA_REMINDER_START_DATE", -1L);
            Date startDate = startTime == -1L ? null : new Date(startTime);
            // The channel is looked up before the EPG attempt and is used only as the fallback.
            // For example, with EPG 42 on channel 7 and no start date, if opening the EPG fails
            // and channel 7 is not in the database, the method returns false.
            Channel2 channel = this.database.getChannelByBcid(this, channelId);
            if (this.getSessionManager().openEpgAtTimeWithFlag(this, channelId, epgId, startDate, true)) {
                return true;
            }

            if (channel == null) {
                return false;
            }

            this.getSessionManager().openChannelScreen(this, channel, true);
            return true;
        } else {
            if (intent.getLongExtra("MOVIE_SERVER_ID", 0L) != 0L) {
                long movieId = intent.getLongExtra("MOVIE_SERVER_ID", 0L);
                this.getSessionManager().openMovie(this, movieId);
                return true;
            }

            if (intent.getBooleanExtra("GO_TO_BAD_REGION", false)) {
                // Both flag routes stamp lastNetworkCheck, so isAuthorized reports false for about
                // a minute after landing on that screen.
                this.lastNetworkCheck = new Date();
                this.navigator.showBadRegion();
                return true;
            }

            if (intent.getBooleanExtra("GO_TO_PURCHASES_SCREEN", false)) {
                this.lastNetworkCheck = new Date();
                this.navigator.showPurchases();
                return true;
            }
        }

        return false;
    }

    public void startActivitySafely(Intent intent) {
        // Starts the activity only when some activity resolves the intent. Otherwise a short toast
        // is shown instead of the ActivityNotFoundException that startActivity would throw.
        if (this.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
            this.startActivity(intent);
        } else {
            Toast.makeText(this, R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys broadcast only when the action is 0. The event always reaches super, so
        // default key handling still runs.
        int action = event.getAction();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == 0) {
                    this.broadcastVolumeButton();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == 0) {
                    this.broadcastVolumeButton();
                }
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    public abstract void initViews();

    public abstract void initData();

    public void hideHomeUpButton() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    public void openRegionSelection() {
        this.navigator.showBadRegion();
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Delegates to sessionTracker.notifyDestroy. This activity is one of its listeners only
     * between onResume and onPause.
     */
    public void refreshSession() {
        this.sessionTracker.notifyDestroy();
    }

    public BaseFragment getCurrentFragment() {
        // Returns null when the container is empty, and throws ClassCastException if the container
        // holds a fragment that is not a BaseFragment.
        return (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Override
    public void onShow() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment currentFragment = this.getCurrentFragment();
        // The current fragment gets the first chance: when isBackPressEnabled returns true, the
        // press is consumed and super is skipped.
        if (currentFragment == null || !currentFragment.isBackPressEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring the retained component before getActivityComponent runs makes that method
        // reuse it. setActivity then points the retained module at this new instance.
        RetainedState retainedState = (RetainedState) this.getLastCustomNonConfigurationInstance();
        if (retainedState != null) {
            this.componentBuilder = retainedState.getComponentBuilder();
            this.activityComponent = retainedState.getComponent();
            this.componentBuilder.setActivity(this);
        }

        com.appsflyer.AppsFlyerLib.getInstance().setGCMProjectNumber(this, this.getString(R.string.notification_cloud_sender_id));
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate and before any injected field, such as
        // configProvider or authManager below, is used.
        this.getActivityComponent().inject(this);
        this.setContentView(this.getLayoutId());
        this.toolbar = (Toolbar) this.findViewById(R.id.app_bar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.notificationView = (LinearLayout) this.findViewById(R.id.notification_view);
        // Starts hidden, so the first broadcast notification is shown at once rather than queued.
        this.notificationView.setVisibility(View.GONE);
        this.notificationText = (TextView) this.findViewById(R.id.notification_text);
        this.notificationCloseIcon = (ImageView) this.findViewById(R.id.notification_close_icon);
        this.notificationCloseIcon.setOnClickListener( (v) -> onNotificationCloseClicked(v));
        this.configProvider.trackEventByResource(R.string.analytics_category_general, R.string.analytics_event_setup_app, this.getString(R.string.analytics_event_setup_app));
        this.getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            MainActivity.this.finishIfNoBackStack();
        });
        // Auth events are delivered on the main thread because onAuthEvent touches views and
        // navigation.
        this.subscriptions.add(this.authManager.getAuthEvents().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((event) -> {
            MainActivity.this.onAuthEvent(event);
        }, (error) -> {
            MainActivity.logAuthError(error);
        }));
        // On recreation the fragment manager restores the fragments itself, so adding the menu and
        // home again would duplicate them.
        if (savedInstanceState == null) {
            this.showMenuFragment();
            this.openFragment(HomeFragment.newInstance());
            this.handleLaunchIntent(this.getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including configuration changes, so the saved channel position is
        // also reset to 0 then.
        AppPreferences.getInstance(getApplicationContext()).saveInt("current_channel_position", 0);
        this.configProvider.trackEventByResource(R.string.analytics_category_general, R.string.analytics_event_close_app, this.getString(R.string.analytics_event_close_app));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:                 ///Кнопка обратного перехода onBackPressed()
                onBackPressed();
                break;
            // The search action opens through the session manager; super is still called for every
            // item.
            case R.id.action_search:
                this.getSessionManager().openSearch(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Teardown mirrors onResume, so the receivers and the session listener are active only
        // while the activity is in the foreground.
        super.onPause();
        QuadenexApp.setActivityVisible(false);
        this.unregisterReceivers();
        this.sessionTracker.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuadenexApp.setActivityVisible(true);
        this.registerReceivers();
        DeviceInfo.showUidSnackbar(this.notificationCloseIcon);
        this.sessionTracker.addListener(this);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Handed back to the next instance through getLastCustomNonConfigurationInstance in
        // onCreate.
        return new RetainedState(this.componentBuilder, this.activityComponent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onHide() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    public ActivityComponent getActivityComponent() {
        // Builds the module with this activity and then the component, on first use only.
        if(this.activityComponent == null) {
            this.componentBuilder = new ActivityModule(this);
            this.activityComponent = QuadenexApp.getInstance().getAppComponent().createActivityComponent(this.componentBuilder);
        }

        return this.activityComponent;
    }

    @Override
    public boolean isAuthorized() {
        // Returns true when no check has been stamped, or when more than 60 whole seconds have
        // passed. Because of integer division, 60999 ms gives 60 and still returns false, while
        // 61000 ms gives 61 and returns true.
        return lastNetworkCheck == null ||
          (new Date().getTime() - lastNetworkCheck.getTime()) / 1000L > 60L;
    }

    /**
     * Pairs the module with its component so that both survive a configuration change.
     */
    public static class RetainedState {
        private ActivityModule componentBuilder;
        private ActivityComponent component;

        RetainedState(ActivityModule builder, ActivityComponent component) {
            this.componentBuilder = builder;
            this.component = component;
        }

        ActivityModule getComponentBuilder() {
            return componentBuilder;
        }

        public ActivityComponent getComponent() {
            return component;
        }
    }

}
