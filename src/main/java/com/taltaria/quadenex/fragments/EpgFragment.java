/*
 * Drives a TV channel card: one channel's programme, its schedule list, an inline time-shift
 * player, and paid, broadcast-break or no-content states shown in place of the player. Startup
 * runs as a chain. onViewCreated builds the schedule and syncs saved media positions, the
 * channel's saved position may lead to a resume dialog, and readArguments then feeds fillData,
 * which shows the channel and calls showEpg. showEpg routes each selected programme to an age
 * check on the EPG screen, a broadcast-break view, the fullscreen player, or onServicesLoaded,
 * which checks the purchase before startPlayerForChannel. The player callbacks, the lifecycle
 * methods and the fullscreen activity result share fields such as currentEpg, playerState,
 * restorePosition and pendingMediaPosition, and Rx work runs on background schedulers with results
 * delivered on the main thread.
 */
package com.taltaria.quadenex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.ProgrammeAdapter;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.EpgDescriptionResponse;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ErrorHandler;
import com.taltaria.quadenex.feedback.FeedbackReport;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.FeedbackType;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DelayedMessageThread;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.EpgTimeline;
import com.taltaria.quadenex.util.ImageLoaderViews;
import com.taltaria.quadenex.util.MediaPositionSaver;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.PausableHandler;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.PurchaseManager;
import com.taltaria.quadenex.view.DividerItemDecoration;
import com.taltaria.quadenex.view.InteractiveScrollView;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.quadenex.viewrightplayer.PlayerView;
import com.quadenex.viewrightplayer.TimeShiftPlayer;
import com.quadenex.viewrightplayer.exceptions.PlaybackDrmException;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlaybackStreamNotFoundException;
import com.quadenex.viewrightplayer.exceptions.PlaybackTimeoutException;
import com.quadenex.viewrightplayer.exceptions.PlaybackUnknownException;
import com.quadenex.viewrightplayer.interfaces.PlaybackCallback;
import com.quadenex.viewrightplayer.interfaces.StateCallback;
import com.quadenex.viewrightplayer.download.OrientationTracker;
import com.tordaria.zabava.R;
import com.tordaria.zabava.epg.EpgRepository;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.util.SnackbarHelper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Serves three roles besides being the screen: the schedule adapter's programme click listener,
 * the timer callback that reports a programme becoming current, and the resume dialog's callback.
 */
public class EpgFragment extends ActivityCallbackFragment
        implements ProgrammeAdapter.ProgrammeClickListener
        , DelayedMessageThread.ItemCallback
        , DialogHelper.DialogCallback {

    /**
     * Play state handed to the player and to the fullscreen activity. resumePlayback sets 111 and
     * onReadinessReady answers it by starting playback; pausePlayback sets 100 and
     * onReadinessReady answers it by pausing.
     */
    private int playerState = 111;

    private Activity activity;
    private static final String playerTag = TimeShiftPlayer.class.getSimpleName();

    /**
     * Layout shown in the player container during a broadcast break; onServicesLoaded removes it
     * before starting playback or showing the paid view.
     */
    private View broadcastBreakView;

    @Inject
    AppPreferences profileManager;

    /**
     * Programme being shown and played. The player callbacks, the position saver and the feedback
     * tracker all read it, so every setter also updates playerTracker.
     */
    public Epg currentEpg;

    private Channel2 currentChannel;

    @Inject
    PurchaseManager purchaseChecker;

    @Inject
    MediaPositionRepository epgProvider;

    @Inject
    EpgNavigator navigator;

    @Inject
    QuadenexApi api;

    @Inject
    FeedbackSender feedbackSender;

    private MediaPositionSaver playbackController;

    @Inject
    QuadenexQueries channelRepository;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM", new DateFormatSymbols());

    /**
     * Hides the fade overlay while the description scroll sits at its bottom and shows it again
     * once the user scrolls away.
     */
    private InteractiveScrollView.BottomReachedListener createScrollListener() {
        return new InteractiveScrollView.BottomReachedListener() {
            @Override
            public void onReached() {
                views.fadeInfoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLeft() {
                views.fadeInfoLayout.setVisibility(View.VISIBLE);
            }
        };
    }

    private TvCardViews views;

    /**
     * Last orientation state seen by handlePlaybackState. A value of -1 means no state has been
     * seen yet, so the next callback only records a baseline; restorePlayerState resets it to -1
     * on phones.
     */
    private int lastPlaybackError = -1;

    private ErrorHandler playerTracker = new ErrorHandler();

    private OrientationTracker orientationListener = new OrientationTracker();

    /**
     * Switches to the fullscreen player when the device moves into state 1 or 3 while the inline
     * player is attached. Example: a first callback with state 0 only records 0. A later callback
     * with state 1, auto-rotate on and a loaded channel and programme opens fullscreen and
     * disables the tracker, so it cannot fire again until restorePlayerState enables it.
     */
    void handlePlaybackState(int currentState, int previousState) {
        if (lastPlaybackError == -1) {
            lastPlaybackError = currentState;
            return;
        }

        if ((player != null && player.isPlayerAttached()) &&
                (currentState == 1 || currentState == 3) &&
                lastPlaybackError != currentState && DeviceInfo.isAutoRotateEnabled(getActivity()) && currentChannel != null
                && currentEpg != null)
        {
            startFullscreenPlayer(currentEpg, currentChannel, false);
            orientationListener.disable();
        }

        // Recorded after the check so the comparison above still sees the state from before this
        // callback.
        if (lastPlaybackError != currentState) {
            lastPlaybackError = currentState;
        }
    }

    private OrientationTracker.OrientationCallback createPositionListener() {
        return this::handlePlaybackState;
    }

    /**
     * Playback offset in milliseconds to seek to once the player is ready; -1 means none is
     * pending. In onReadinessReady a positive value wins over pendingMediaPosition, and the field
     * is reset to -1 after use.
     */
    private int restorePosition = -1;

    /**
     * Carries the message that opens the EPG screen for an age check. onResume attaches the
     * activity and fragment and onDestroy clears them, so a message processed after teardown does
     * nothing.
     */
    private static class PlayerHandler extends PausableHandler {
        protected MainActivity activity;
        protected EpgFragment fragment;

        final void setActivity(MainActivity activity1) {
            activity = activity1;
        }

        void setFragment(EpgFragment fragment1) {
            fragment = fragment1;
        }

        @Override
        protected boolean shouldStore(Message message) {
            // Only what == 1 messages, the kind messageReceived posts, are reported as worth
            // keeping while the handler is paused between onPause and onResume.
            return message.what == 1;
        }

        @Override
        protected void processMessage(Message message) {
            if (message.what == 1 && activity != null && fragment != null) {
                fragment.openEpgScreen(activity, message.getData());
            }
        }
    }

    /**
     * Caches the views of the card layout, built once per onCreateView.
     */
    public class TvCardViews {
        private View contentAvailable;
        private View contentNotAvailable;
        private TextView noContentText;
        private RadioGroup channelRadioGroup;
        private RelativeLayout definitionInside;
        private ViewGroup playerContainer;
        private ImageView dummyLogo;
        private TextView channelName;
        private View channelLogo;
        private TextView programmeName;
        private TextView programmeTime;
        private TextView programmeDescription;
        private RecyclerView scheduleList;
        private View fadeLayout;
        private ImageView favouriteIcon;

        private TextView channelGenre;

        private View fadeInfoLayout;
        private View programmesListLayout;
        private InteractiveScrollView definitionScroll;

        public TvCardViews(View view) {
            contentAvailable = view.findViewById(R.id.content_available);
            contentNotAvailable = view.findViewById(R.id.content_not_available);
            noContentText = (TextView) view.findViewById(R.id.tv_no_content);
            channelRadioGroup = (RadioGroup) view.findViewById(R.id.rg_tv_card);
            playerContainer = (ViewGroup) view.findViewById(R.id.tv_card_player);
            dummyLogo = (ImageView) view.findViewById(R.id.iv_dummy_logo);
            channelName = (TextView) view.findViewById(R.id.tv_card_channel_name);
            channelLogo = view.findViewById(R.id.tv_card_channel_logo);
            programmeName = (TextView) view.findViewById(R.id.tv_card_programme_name);
            programmeTime = (TextView) view.findViewById(R.id.tv_card_programme_time);
            programmeDescription = (TextView) view.findViewById(R.id.tv_card_programme_description);
            dvrNotify = (TextView) view.findViewById(R.id.tv_dvr_notify);
            scheduleList = (RecyclerView) view.findViewById(R.id.tv_card_schedule);
            fadeLayout = view.findViewById(R.id.fade_layout);
            definitionInside = (RelativeLayout) view.findViewById(R.id.definition_inside);
            fadeInfoLayout = view.findViewById(R.id.fade_info_layout);
            programmesListLayout = view.findViewById(R.id.programms_list_layout);
            definitionScroll = (InteractiveScrollView) view.findViewById(R.id.definition);
            // Tablet and phone layouts differ. Only one of favouriteIcon and channelGenre is
            // looked up and the other stays null, so code touching either one checks the device
            // type or the field first.
            if (DeviceInfo.isTablet()) {
                favouriteIcon = (ImageView) view.findViewById(R.id.tv_card_channel_fav);
            } else {
                channelGenre = (TextView) view.findViewById(R.id.tv_card_channel_genre);
            }
            // Both panes start hidden; reloadCurrentEpg or showNoContentError later reveals
            // exactly one of them.
            contentAvailable.setVisibility(View.GONE);
            contentNotAvailable.setVisibility(View.GONE);
        }

        private TextView dvrNotify;
    }

    private DelayedMessageThread epgUpdater;

    private TimeShiftPlayer player;

    /**
     * The inline player's play and pause controls route here. Starting checks connectivity first
     * and then, when mobile data is turned off in settings, the Wi-Fi state; a failed check shows
     * a dialog instead of playing.
     */
    private StateCallback playPauseListener =
            new StateCallback() {
                @Override
                public void onStart() {
                    if (NetworkUtils.isConnected()) {
                        if (!appSettings.getBoolean("use_mobile_internet", true)
                                && !NetworkUtils.isWifi(getActivity())) {
                            networkState.showMobileInternetDialog(getActivity());
                        } else {
                            resumePlayback();
                        }
                    } else {
                        networkState.showNoConnectionDialog(getActivity());
                    }
                }

                @Override
                public void onStop() {
                    // Lets the screen sleep again while paused; resumePlayback sets the keep-on
                    // flag back.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    pausePlayback();
                }
            };

    /**
     * Set by reloadEpg. It makes a live programme start at its beginning and is also passed to the
     * fullscreen intent.
     */
    private boolean playFromStart;
    /**
     * Server id of the programme that passed the age check; showEpg skips the check for that id
     * and goes on to playback.
     */
    private long pinCheckedEpgId;
    private boolean hasOttDvr;

    public static EpgFragment newInstance(Channel2 channel, Epg epg, Date date) {
        return newInstance(channel, epg, date, null);
    }

    /**
     * channel and date must be non-null because both are dereferenced here. Keys already in a
     * caller's bundle are kept unless one of these keys overwrites them.
     */
    public static EpgFragment newInstance(Channel2 channel, Epg epg, Date date, Bundle bundle) {
        EpgFragment fragment = new EpgFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putSerializable("arg_channel", channel);
        bundle.putSerializable("arg_epg", epg);
        bundle.putLong("arg_date", date.getTime());
        bundle.putBoolean("is_has_ott_dvr", channel.isOttDvr());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Inject
    FavouritesRepository favouritesRepository;

    @Inject
    EpgRepository programmeRepository;

    @Inject
    com.tordaria.zabava.content.EpgRepository mediaPositionProvider;

    /**
     * Once true, loadEpgForMediaPosition ignores saved positions, so the resume dialog is offered
     * at most once. readArguments, reloadEpg and onResume(Epg) set it, and it survives in saved
     * state.
     */
    public boolean mediaPositionDialogShown = false;

    /**
     * True only while the programme that just passed the age check is being shown; showEpg resets
     * it at its end.
     */
    private boolean isPinChecked = false;

    private ProductOption channelProduct;

    private ProgrammeAdapter epgAdapter;

    /**
     * Saved position for the channel, in epoch seconds as the multiplications by 1000 show. It
     * feeds the resume test and a one-time seek, and is cleared once consumed.
     */
    private ProfileAction pendingMediaPosition = null;

    /**
     * Set while an upcoming programme waits behind the logo; a later playback error for a started
     * programme uses it to rebuild the player once.
     */
    private boolean pausedForBroadcast = false;

    /**
     * One-shot flag read from the arguments that tells showEpg to go straight to the fullscreen
     * player.
     */
    private boolean openFullscreen = false;

    private TextView priceView;

    private View progressView;

    /**
     * Set from the fullscreen player's result; while true, the saved media position is not offered
     * again.
     */
    private boolean afterFullscreen = false;
    private LinearLayoutManager layoutManager = null;

    /**
     * Switches to a programme picked from the list and selects the description tab. Example:
     * picking while offline stores state 100, so the player is prepared paused; picking while
     * online stores 111.
     */
    private void setCurrentEpg(Epg epg) {
        currentEpg = epg;
        if (views.channelRadioGroup != null) {
            views.channelRadioGroup.check(R.id.rb_description);
        }
        playerTracker.setEpg(currentEpg);
        playerState = NetworkUtils.isConnected() ? 111 : 100;
        showEpg(epg);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.Tv);
    }

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * Fills the card for the programme, drops the current player, then takes one of four paths.
     * Without a passed age check for this programme it posts a message that opens the EPG screen,
     * whose confirmation calls onPinConfirmed and re-enters here. A programme with the fixed break
     * name shows the break view. A pending fullscreen request opens the fullscreen player. A
     * programme whose id passed the check goes to onServicesLoaded for the purchase check and
     * playback.
     */
    public void showEpg(Epg epg) {
        reloadCurrentEpg(epg);
        epgAdapter.setSelectedProgramme(epg);
        releasePlayer();
        if (!isPinChecked && pinCheckedEpgId != epg.getServerId()) {
            messageReceived(getArguments());
        } else if ("\u041f\u0435\u0440\u0435\u0440\u044b\u0432 \u0432 \u0432\u0435\u0449\u0430\u043d\u0438\u0438"
                .equals(currentEpg.getName())) {
            showBroadcastBreak();
        } else if (openFullscreen) {
            openFullscreen = false;
            startFullscreenPlayer(epg, currentChannel, true);
        } else if (pinCheckedEpgId == epg.getServerId()) {
            onServicesLoaded();
        }
        // Cleared on every call, so the next programme needs its own check unless its id equals
        // pinCheckedEpgId.
        isPinChecked = false;
    }

    /**
     * Remembers which programme passed, so the re-entry into showEpg takes the playback branch
     * instead of asking again.
     */
    public void onPinConfirmed() {
        isPinChecked = true;
        pinCheckedEpgId = currentEpg.getServerId();
        showEpg(currentEpg);
    }

    /**
     * A saved position is offered only if it lies before 97% of the programme, is no older than
     * MAX_POSITION_AGE, and the network allows streaming. Example: a programme starting at 20:00
     * with duration 3600 and a position at 20:30 gives an offset of 1800, which is below 3492, so
     * the first test passes.
     */
    private boolean isResumable(Epg epg) {
        return epg != null && pendingMediaPosition != null
                && (pendingMediaPosition.value * 1000L - epg.getStartDate().getTime()) / 1000L < epg.getDuration() * 0.97f
                && System.currentTimeMillis() - pendingMediaPosition.value * 1000L <= EpgTimeline.MAX_POSITION_AGE
                && (NetworkUtils.isWifi(activity)
                || NetworkUtils.isMobile(activity) && appSettings.getBoolean("use_mobile_internet", true));
    }

    /**
     * Offers the resume dialog or goes straight to the arguments. A null programme from
     * loadEpgForMediaPosition fails isResumable and also lands in readArguments.
     */
    final void onMediaPositionEpgLoaded(Epg epg) {
        if (isResumable(epg)) {
            resumeOrLoad(epg);
        } else {
            readArguments();
        }
    }

    /**
     * Offers to resume the saved programme or to go to the one from the arguments; the dialog
     * answers through the DialogCallback methods.
     */
    private void resumeOrLoad(Epg epg) {
        Epg argumentEpg = (Epg) getArguments().get("arg_epg");
        Channel2 channel = (Channel2) getArguments().getSerializable("arg_channel");
        networkState.showResumeChannelDialog(activity, pendingMediaPosition, epg, argumentEpg, this);
    }

    /**
     * Loads the saved position for the argument channel, maps it to its programme and hands that
     * to onMediaPositionEpgLoaded. Errors and a missing channel both fall back to readArguments,
     * so the card loads either way.
     */
    private void loadMediaPosition() {
        Channel2 channel = (Channel2) getArguments().getSerializable("arg_channel");
        if (channel != null) {
            rx.Subscription subscription = epgProvider.getPosition(channel.getServerId())
                    .flatMap(this::loadEpgForMediaPosition)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onMediaPositionEpgLoaded, this::onMediaPositionError);
            subscriptions.add(subscription);
        } else {
            readArguments();
        }
    }

    /**
     * Emits null instead of a programme when there is no position, the resume choice was already
     * made, or the user came back from fullscreen. Otherwise it keeps the position in
     * pendingMediaPosition for isResumable and the later seek.
     */
    rx.Observable<Epg> loadEpgForMediaPosition(ProfileAction mediaPosition) {
        rx.Observable<Epg> observable;
        if (mediaPosition != null && !afterFullscreen && !mediaPositionDialogShown) {
            pendingMediaPosition = mediaPosition;
            observable = mediaPositionProvider.observeProgram(mediaPosition);
        } else {
            observable = rx.Observable.just((Epg) null);
        }
        return observable;
    }

    void onMediaPositionError(Throwable error) {
        timber.log.Timber.e(error, "can't load media position");
        readArguments();
    }

    /**
     * A failed sync still goes on to read the local position, so the screen loads without the
     * sync.
     */
    void onMediaPositionsLoadError(Throwable error) {
        timber.log.Timber.e(error, "error receiving media positions: ");
        loadMediaPosition();
    }

    /**
     * Called when the sync started in setupSchedule completes; the position lookup starts only
     * after that.
     */
    final void onMediaPositionsLoaded() {
        timber.log.Timber.d("media positions load completed");
        loadMediaPosition();
    }

    static void onMediaPositionsSaved(Void result) {
        timber.log.Timber.d("media positions saved");
    }

    /**
     * Final step before display; marking the resume choice as made keeps a repeated load from
     * offering the dialog again.
     */
    private void readArguments() {
        mediaPositionDialogShown = true;
        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("No arguments provided to this fragment");
        }

        isPinChecked = getArguments().getBoolean("is_pin_checked", false);
        final Channel2 channel = (Channel2) getArguments().getSerializable("arg_channel");
        final Epg epg = (Epg) getArguments().getSerializable("arg_epg");
        // A programme chosen in the resume dialog overrides arg_epg; it is removed so it applies
        // to this read only.
        final Epg progInfo = (Epg) getArguments().getSerializable("arg_epg_media_pos");
        getArguments().remove("arg_epg_media_pos");
        Epg currentEpg = progInfo != null ?  progInfo : epg;

        // Defaults to 0 when no date was stored, which fillData treats as the programme's own
        // start date.
        final long millis = getArguments().getLong("arg_date");
        openFullscreen = args.getBoolean("arg_open_fullscreen", false);
        args.remove("arg_open_fullscreen");

        fillData(channel, currentEpg, millis);
    }

    /**
     * Needs a channel with a stream URL. A channel without one is reloaded from the local
     * repository by server id, and if that still has none the no-content pane shows. With a known
     * programme it shows it and loads the schedule for the date; without one it asks the
     * repository for the programme on air now and finishes in onCurrentEpgLoaded.
     */
    private void fillData(Channel2 channel, Epg epg, long millis) {
        timber.log.Timber.d("fillData: channel: %s, epg: %s, millis: %d", channel, epg, Long.valueOf(millis));
        currentChannel = channel;
        currentEpg = epg;
        playerTracker.setChannel(channel);
        playerTracker.setEpg(epg);
        if (currentChannel == null) {
            throw new IllegalArgumentException("No arg_channel provided to this fragment");
        }
        if (currentChannel.getOttUrl() == null) {
            currentChannel = channelRepository.getChannelByBcid(getActivity(), currentChannel.getServerId());
            playerTracker.setChannel(currentChannel);
        }
        if (currentChannel != null && currentChannel.getOttUrl() != null) {
            showChannel(currentChannel);
            loadChannelProduct(currentChannel);
            trackOpenEvent(channel, currentEpg);
            if (currentEpg != null) {
                showEpg(currentEpg);
                // Example: millis of 0 loads the schedule at the programme's start date; any other
                // value loads it at that instant.
                loadEpgList(millis == 0L ? currentEpg.getStartDate() : new Date(millis));
                epgAdapter.setSelectedProgramme(currentEpg);
                int position = epgAdapter.findSelectedPosition();
                // The selected row is placed 100 pixels below the top of the list.
                if (views.scheduleList.getLayoutManager() != null) {
                    ((LinearLayoutManager) views.scheduleList.getLayoutManager())
                            .scrollToPositionWithOffset(position, 100);
                }
            } else {
                rx.Subscription subscription = programmeRepository.loadCurrentProgram(currentChannel.getServerId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(loadedEpg -> onCurrentEpgLoaded(millis, loadedEpg), EpgFragment::logEpgLoadError,
                                this::onCurrentEpgLoadCompleted);
                subscriptions.add(subscription);
            }
        } else {
            showNoContent();
        }
    }

    /**
     * Result of the on-air lookup; a null programme means there is nothing to play and shows the
     * no-content pane.
     */
    void onCurrentEpgLoaded(long millis, Epg epg) {
        if (epg != null) {
            currentEpg = epg;
            playerTracker.setEpg(currentEpg);
            loadEpgList(millis == 0L ? currentEpg.getStartDate() : new Date(millis));
            showEpg(currentEpg);
            epgAdapter.setSelectedProgramme(currentEpg);
            int position = epgAdapter.findSelectedPosition();
            ((LinearLayoutManager) views.scheduleList.getLayoutManager()).scrollToPositionWithOffset(position, 100);
        } else {
            showNoContent();
        }
    }

    /**
     * Covers an empty result: when the lookup completes without delivering a programme, currentEpg
     * stays null and the no-content pane shows.
     */
    final void onCurrentEpgLoadCompleted() {
        if (currentEpg == null) {
            showNoContent();
        }
    }

    static void logEpgLoadError(Throwable error) {
        timber.log.Timber.e(error, "EpgInteractor can't load data");
    }

    static void logEpgListLoadError(Throwable error) {
        timber.log.Timber.e(error, "EpgInteractor can't load data");
    }

    /**
     * Results arrive in setEpgList, which replaces the adapter's list and scrolls to the selected
     * row.
     */
    private void loadEpgList(Date date) {
        rx.Subscription subscription = programmeRepository.loadAt(currentChannel.getServerId(), date)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setEpgList, EpgFragment::logEpgListLoadError);
        subscriptions.add(subscription);
    }

    /**
     * Sets the title and logo and shows the DVR notice only for channels without DVR. It then
     * loads the favourite state; both the result and an error refresh the menu and the tablet
     * icon.
     */
    private void showChannel(Channel2 channel) {
        callback.onTitleChanged(channel.getName());
        showChannelLogo(channel);
        views.dvrNotify.setVisibility(channel.isOttDvr() ? View.GONE : View.VISIBLE);
        if (!channel.isOttDvr()) {
            views.dvrNotify.setOnClickListener(this::onDvrNotifyClick);
        }
        rx.Subscription subscription = favouritesRepository.isFavourite(channel.getServerId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isFavourite -> onFavouriteStateLoaded(channel, isFavourite),
                        error -> onFavouriteStateError(channel, error));
        subscriptions.add(subscription);
    }

    private void showChannelLogo(Channel2 channel) {
        ImageLoaderViews.loadImage(channel.getLogoUrl(), views.channelLogo);
    }

    /**
     * Looked up synchronously on the calling thread; onServicesLoaded does nothing while it is
     * null.
     */
    private void loadChannelProduct(Channel2 channel) {
        channelProduct = channelRepository.getPackageForChannel(channel.getServerId());
        playerTracker.setProduct(channelProduct);
    }

    /**
     * A programme that is not upcoming counts as an archive view: its name is added to the label
     * and a second player-open event is sent. Otherwise only a plain view event is sent. Nothing
     * is sent once the fragment is detached.
     */
    private void trackOpenEvent(Channel2 channel, Epg epg) {
        if (getActivity() != null && isAdded()) {
            String label = getResources()
                    .getString(R.string.analytics_label_tv, Integer.valueOf(channel.getNumber()), channel.getName());
            String epgName = null;
            int eventRes;
            if (epg != null && !epg.isUpcoming()) {
                eventRes = R.string.analytics_event_tv_archive;
                label = label + " - " + epg.getName();
                epgName = epg.getName();
            } else {
                eventRes = R.string.analytics_event_tv_view;
            }
            downloadManager.trackEventByResource(R.string.analytics_category_tv, eventRes, label);
            if (epgName != null) {
                String category = getString(R.string.analytics_category_tv_player, channel.getName());
                downloadManager.trackEvent(category, getString(R.string.analytics_event_player_open), epgName);
            }
        }
    }

    /**
     * The channel's selected flag holds the favourite state, which the menu and the icon read
     * later.
     */
    final void onFavouriteStateLoaded(Channel2 channel, Boolean isFavourite) {
        channel.setSelected(isFavourite.booleanValue());
        invalidateMenu();
        if (isTablet()) {
            updateFavouriteIcon(channel);
        }
    }

    void onFavouriteStateError(Channel2 channel, Throwable error) {
        invalidateMenu();
        if (isTablet()) {
            updateFavouriteIcon(channel);
        }
    }

    /**
     * Shows the state held in channel.selected and binds the click with both drawables, so
     * onFavouriteClick can swap them without recomputing.
     */
    private void updateFavouriteIcon(Channel2 channel) {
        if (views != null && views.favouriteIcon != null) {
            int favouriteRes;
            if (DeviceInfo.isTablet()) {
                favouriteRes = R.drawable.epg__favorite_yes;
            } else {
                favouriteRes = R.drawable.tvcard_favorite_yes;
            }
            views.favouriteIcon.setImageResource(channel.selected ? favouriteRes : R.drawable.card_favorite);
            views.favouriteIcon.setOnClickListener(
                    view -> onFavouriteClick(channel, R.drawable.card_favorite, favouriteRes, view));
        }
    }

    /**
     * Swaps the icon before the request returns. On success the channel flag is flipped; on
     * failure the flag is left unchanged and onFavouriteError restores the icon from it.
     */
    void onFavouriteClick(Channel2 channel, int notFavouriteRes, int favouriteRes, View view) {
        views.favouriteIcon.setImageResource(channel.selected ? notFavouriteRes : favouriteRes);
        rx.Subscription subscription = toggleFavouriteRequest(channel)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> toggleFavouriteFlag(channel, result),
                        error -> onFavouriteError(channel, favouriteRes, notFavouriteRes, error));
        subscriptions.add(subscription);
    }

    void onFavouriteError(Channel2 channel, int favouriteRes, int notFavouriteRes, Throwable error) {
        showFavouriteError(channel.selected);
        views.favouriteIcon.setImageResource(!channel.selected ? notFavouriteRes : favouriteRes);
    }

    static void toggleFavouriteFlag(Channel2 channel, Boolean result) {
        channel.setSelected(!channel.isSelected());
    }

    /**
     * Chooses the request from the current flag: a selected channel is removed, any other channel
     * is added.
     */
    private rx.Observable<Boolean> toggleFavouriteRequest(Channel2 channel) {
        return channel.isSelected()
                ? favouritesRepository.removeFavourite(channel.getServerId())
                : favouritesRepository.addFavourite(channel.getServerId());
    }

    /**
     * Menu path of the same toggle. Unlike the tablet icon it changes no image itself and relies
     * on invalidateMenu to redraw from the flag.
     */
    private void toggleFavourite() {
        if (currentChannel == null) {
            Toast.makeText(getActivity(), "Current channel not loaded", Toast.LENGTH_SHORT).show();
        } else {
            rx.Subscription subscription = toggleFavouriteRequest(currentChannel)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onFavouriteToggled, this::onFavouriteToggleError);
            subscriptions.add(subscription);
        }
    }

    void onFavouriteToggled(Boolean result) {
        currentChannel.setSelected(!currentChannel.isSelected());
        invalidateMenu();
    }

    void onFavouriteToggleError(Throwable error) {
        showFavouriteError(currentChannel.selected);
        invalidateMenu();
    }

    /**
     * isFavourite is the flag from before the failed toggle, so true means a removal failed. When
     * there is no profile name, an extra hint is appended.
     */
    private void showFavouriteError(boolean isFavourite) {
        String message;
        if (isFavourite) {
            message = getResources().getString(R.string.removeFavouriteChannelError);
        } else {
            message = getResources().getString(R.string.addFavouriteChannelError);
        }
        String text = profileManager.getProfileName() == null
                ? message + " " + getResources().getString(R.string.noProfileError) : message;
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).refreshSession();
    }

    /**
     * Handles results, mostly from the fullscreen player, by result_type: 1000 opens a movie by
     * id, 1001 shows the films list with a fixed filter, 1003 opens the DVR FAQ. Any other type
     * restores the player state and reloads the card.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            final Bundle extras = data.getExtras();
            final int type = data.getIntExtra("result_type", 0);
            switch (type) {
                case 1000:
                    long movieId = data.getLongExtra("movie_server_id", 0);
                    navigator.openMovie((MainActivity) getActivity(), movieId);

                    break;
                case 1001:
                    ((MainActivity) getActivity()).showFragment(FilmsFragment
                            .newInstanceWithFilter("\u041f\u043e\u043f\u0443\u043b\u044f\u0440\u043d\u044b\u0435"));
                    break;

                case 1003:
                    menuController.showDvrFaq();
                    break;
                // Restores what the fullscreen player handed back; the next showEpg and
                // onReadinessReady read these values.
                default:
                    restorePosition = data.getIntExtra("KEY_MOVIE_SEEK_TO", 0);
                    afterFullscreen = data.getBooleanExtra("KEY_AFTER_FULL_SCREEN", false);
                    playerState = data.getIntExtra("player_state", 111);
                    isPinChecked = data.getBooleanExtra("is_pin_checked", false);
                    pinCheckedEpgId = data.getLongExtra("PIN_CHECKED_EPG_ID", 0);

                    hasOttDvr = data.getBooleanExtra("is_has_ott_dvr", false);

                    if (extras != null) {
                        // arg_exit closes the card instead of reloading it.
                        if (extras.getBoolean("arg_exit", false)) {
                            getFragmentManager().popBackStack();
                        } else {
                            // Replaces the value read from the intent extra above with the one in
                            // the extras bundle, which defaults to false.
                            hasOttDvr = extras.getBoolean("is_has_ott_dvr");
                            Epg epg = (Epg)extras.getSerializable("epg");
                            Channel2 channel = (Channel2)extras.getSerializable("channel");

                            // The extras carry a programme under "epg", a channel alone, or the
                            // fragment-style keys; a channel alone opens that channel's own card.
                            if (epg != null) {
                                long millis = extras.getLong("date", epg.getStartDate().getTime());
                                fillData(channel, epg, millis);
                            } else if (channel != null) {
                                navigator.openChannel((MainActivity) getActivity(), channel);
                            } else {
                                epg = (Epg) extras.getSerializable("arg_epg");
                                channel = (Channel2) extras.getSerializable("arg_channel");
                                if (channel != null) {
                                    long res = epg != null ? epg.getStartDate().getTime() : 0;
                                    fillData(channel, epg, res);
                                }
                                // Channels without DVR get the same control flags that
                                // startPlayerForChannel sets.
                                if (!hasOttDvr && player != null) {
                                    player.setControlFlags(905);
                                }
                                epgAdapter.setSelectedProgramme(epg);
                                int position = epgAdapter.findSelectedPosition();
                                ((LinearLayoutManager) views.scheduleList
                                    .getLayoutManager()).scrollToPositionWithOffset(position, 100);
                            }
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Injection runs after initPlaybackController, which only stores callbacks that read fields
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        initPlaybackController();

        setHasOptionsMenu(true);
        getActivityComponent().inject(this);
    }

    /**
     * The saver reads currentEpg and player on each call instead of copying them, so it always
     * reports the programme and player current at that moment; with no programme it reports 0 and
     * null.
     */
    private void initPlaybackController() {
        playbackController = new MediaPositionSaver((MainActivity) activity) {
            @Override
            public PlayerView getPlayer() {
                return getTimeShiftPlayer();
            }

            @Override
            public long getMediaId() {
                return currentEpg != null ? currentEpg.getChannelId() : 0L;
            }

            @Override
            public Date getStartDate() {
                return currentEpg != null ? currentEpg.getStartDate() : null;
            }

            @Override
            public long getDuration() {
                return currentEpg != null ? currentEpg.getDuration() : 0L;
            }

            public TimeShiftPlayer getTimeShiftPlayer() {
                return player;
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tv_card, menu);

        // Customize MenuItem with searchView
        MenuItem searchItem = menu.findItem(R.id.custom_search_item);

        // The custom search view opens the search screen only on tablets that are not TV devices.
        if (searchItem != null && !DeviceInfo.isTelevision(getActivity()) && isTablet()) {
            searchItem.getActionView().findViewById(R.id.surface_view).setOnClickListener(this::openSearchScreen);
        }
    }

    void openSearchScreen(View view) {
        navigator.openSearch(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tv_card, container, false);

        views = new TvCardViews(layout);

        views.programmeDescription.setOnClickListener(createDescriptionClickListener());

        views.definitionScroll.setOnBottomReachedListener(createScrollListener());

        return layout;
    }

    private View.OnClickListener createDescriptionClickListener() {
        return this::toggleDescriptionTag;
    }

    /**
     * The tag works as a toggle: null on the first click becomes true, and after that it
     * alternates.
     */
    void toggleDescriptionTag(View view) {
        //If the first time clicked
        if (views.programmeDescription.getTag() == null) {
            views.programmeDescription.setTag(Boolean.valueOf(true));
        } else {
            boolean value = (Boolean) views.programmeDescription.getTag();
            views.programmeDescription.setTag(Boolean.valueOf(!value));
        }
        updateDescription();
    }

    /**
     * Shows the full description while the tag is true and the text is non-empty. Otherwise it
     * shows the text followed by the "...>" marker, or nothing when there is no description. Runs
     * only while the fragment is attached.
     */
    private void updateDescription() {
        if (currentEpg != null && getActivity() != null && isAdded()) {
            if (views.programmeDescription.getTag() != null && (Boolean) views.programmeDescription.getTag()
                    && !org.apache.commons.lang3.StringUtils.isEmpty(currentEpg.getDescription())) {
                views.programmeDescription.setText(currentEpg.getDescription());
            } else {
                StringBuilder builder = new StringBuilder();
                if (currentEpg.getDescription() != null) {
                    builder.append(currentEpg.getDescription());
                    builder.append("...>");
                }
                views.programmeDescription.setText(builder);
            }
            views.definitionInside.requestLayout();
        }
    }

    /**
     * Drops responses for a programme that is no longer current by comparing the first entry's id.
     * A match stores the text and switches the view to the full description.
     */
    void onDescriptionLoaded(EpgDescriptionResponse response) {
        if (getActivity() != null && isAdded() && response.isValid() && currentEpg != null
                && currentEpg.getServerId() == response.data[0].id) {
            currentEpg.setDescription(response.data[0].description);
            views.programmeDescription.setTag(Boolean.valueOf(true));
            updateDescription();
        }
    }

    /**
     * Stops the timer thread, detaches the handler so stored messages cannot reach this fragment,
     * and ends the saver's subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (epgUpdater != null) {
            epgUpdater.quit();
        }
        handler.setActivity((MainActivity) null);
        handler.setFragment((EpgFragment) null);
        playbackController.getSubscriptions().unsubscribe();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorite:
                toggleFavourite();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the position and releases the player, unregisters the receiver registered in onResume,
     * and pauses the handler so the age-check message waits until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayerOnPause();
        getActivity().unregisterReceiver(connectivityReceiver);
        handler.pause2();
        networkState.dismissResumeDialog();
    }

    /**
     * The favourite action appears only on non-tablet layouts that have the tab group, and its
     * icon follows the channel flag.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem favouriteItem = menu.findItem(R.id.action_favorite);
        if (favouriteItem != null) {
            favouriteItem.setVisible(!isTablet() && views.channelRadioGroup != null);
            boolean isFavourite = currentChannel != null && currentChannel.isSelected();
            int favRes = DeviceInfo.isTablet() ?
                    R.drawable.epg__favorite_yes : R.drawable.tvcard_favorite_yes;
            int notFavRes = DeviceInfo.isTablet() ?
                    R.drawable.epg__favorite : R.drawable.tvcard_favorite;
            favouriteItem.setIcon(isFavourite ? favRes : notFavRes);
        }
    }

    /**
     * The handler gets its activity and fragment before it resumes, so a stored message finds both
     * when it is delivered.
     */
    @Override
    public void onResume() {
        super.onResume();
        restorePlayerState();

        registerConnectivityReceiver();
        handler.setActivity(getMainActivity());
        handler.setFragment(this);
        handler.resume();
    }

    /**
     * Stores the state that onViewCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("restoreTvPosition", restorePosition);
        outState.putInt("player_state", playerState);
        outState.putBoolean("MEDIA_POSITION_DIALOG_SHOWED", mediaPositionDialogShown);

        outState.putSerializable("current_channel", currentChannel);
        outState.putSerializable("current_epg", currentEpg);
        outState.putBoolean("is_pin_checked", isPinChecked);
        outState.putLong("PIN_CHECKED_EPG_ID", pinCheckedEpgId);
        outState.putBoolean("is_has_ott_dvr", hasOttDvr);
    }

    /**
     * Copies saved state into the arguments so readArguments picks up the last channel and
     * programme. It then sets up the schedule, whose position sync starts the loading chain.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // currentChannel is set only when this instance already loaded data, as when its view is
        // rebuilt, so the card is filled at once from the arguments.
        if (currentChannel != null) {
            readArguments();
        }

        if (savedInstanceState != null) {
            final Channel2 channel =
                    (Channel2) savedInstanceState.getSerializable("current_channel");
            final Epg epg = (Epg) savedInstanceState.getSerializable("current_epg");
            isPinChecked = savedInstanceState.getBoolean("is_pin_checked");
            pinCheckedEpgId = savedInstanceState.getLong("PIN_CHECKED_EPG_ID", 0);
            hasOttDvr = savedInstanceState.getBoolean("is_has_ott_dvr", false);

            if (channel != null && epg != null) {
                getArguments().putSerializable("arg_channel", channel);
                getArguments().putSerializable("arg_epg", epg);
                hasOttDvr = channel.isOttDvr();
            }

            restorePosition = savedInstanceState.getInt("restoreTvPosition", 0);
            playerState = savedInstanceState.getInt("player_state", 111);
            mediaPositionDialogShown = savedInstanceState.getBoolean("MEDIA_POSITION_DIALOG_SHOWED", mediaPositionDialogShown);
        }

        setupSchedule();
        refreshEpgData();

        if (views != null && views.playerContainer != null) {
            views.playerContainer.setOnFocusChangeListener(this::onPlayerFocusChanged);
        }

        // The callback treats the first state after start only as a baseline; see
        // handlePlaybackState.
        orientationListener.start(getActivity());
        orientationListener.addCallback(createPositionListener());
    }

    void onPlayerFocusChanged(View view, boolean gotFocus) {
        if (gotFocus && player != null) {
            player.onHostStart();
        }
    }

    /**
     * Opening the programme tab shows the list one row above the selected programme and pauses
     * playback; any other tab only hides the list.
     */
    void onTabChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_programme) {
            views.contentAvailable.setVisibility(View.VISIBLE);
            views.contentNotAvailable.setVisibility(View.GONE);
            views.programmesListLayout.setVisibility(View.VISIBLE);
            int position = epgAdapter.findSelectedPosition() - 1;
            views.scheduleList.scrollToPosition(position);
            pausePlayback();
        } else {
            views.programmesListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the position and releases an attached player, then removes its view and any other view
     * tagged with the player tag before dropping the reference.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlayerAttached()) {
                player.getMediaPlayerControl().pause();
                pausePlayerAndTracking();
            }
            views.playerContainer.removeView(player);
            View taggedView = views.playerContainer.findViewWithTag(playerTag);
            if (taggedView != null) {
                views.playerContainer.removeView(taggedView);
            }
            player = null;
        }
    }

    private void showBroadcastBreak() {
        // The timer thread is created once and reused. It reports the next programme's start
        // through onItemReady.
        if (epgUpdater == null) {
            epgUpdater = new DelayedMessageThread(new Handler(), this);
            epgUpdater.start();
            epgUpdater.initHandler();
        }
        // With no next programme in the loaded schedule, nothing is queued and the break view
        // stays.
        Epg nextEpg = getNextEpg();
        if (nextEpg != null) {
            epgUpdater.enqueue(nextEpg);
        }
        // Added on top of whatever the container already holds; onServicesLoaded removes it.
        broadcastBreakView = LayoutInflater.from(getActivity())
                .inflate(R.layout.tv_player_tvcard_broadcasting_break, views.playerContainer, false);
        views.playerContainer.addView(broadcastBreakView);
    }

    /**
     * The answer goes to showPriceState. Errors are ignored, which leaves the progress view
     * showing.
     */
    private void checkPurchaseStatus() {
        purchaseChecker.checkSubscription((DataLoadingActivity)getActivity(), channelProduct.getAndroidId())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::showPriceState, EpgFragment::ignoreError);
    }

    static void ignoreError(Throwable ignore) {
    }

    /**
     * Does nothing without a player. With mobile data turned off in settings and no Wi-Fi it shows
     * a dialog; otherwise it prepares the stream and passes whether the state is 111.
     */
    private void startPlayer() {
        if (player != null) {
            try {
                if (!appSettings.getBoolean("use_mobile_internet", true) &&
                        !NetworkUtils.isWifi(activity)) {
                    networkState.showMobileInternetDialog(activity);
                } else {
                    player.prepare(playerState == 111);
                }
            } catch (NullPointerException ex) {
                timber.log.Timber.e("PlayerView: Stream uri must not be null");
            }
        }
    }

    /**
     * Continues playback of the current programme. On DVR channels it saves the position with a
     * PLAY mark; on other channels it shows the DVR notice and rebuilds the player for the
     * programme.
     */
    private void resumePlayback() {
        if (currentEpg != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            playerState = 111;
            if (player != null && player.isPlayerAttached() && player.getMediaPlayerControl() != null) {
                player.getMediaPlayerControl().start();
            }
            playbackController.startPeriodicSave();
            if (currentChannel != null) {
                if (currentChannel.isOttDvr()) {
                    playbackController.savePosition(true, "PLAY");
                } else {
                    SnackbarHelper.make(views.contentAvailable, R.string.ott_dvr_message)
                            .setAction(R.string.ott_dvr_more, this::onDvrMoreClick)
                            .show();
                    startPlayerForChannel(currentChannel, currentEpg);
                    views.dvrNotify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores state 100 so a later onReadinessReady keeps the player paused, stops periodic saving,
     * and on DVR channels saves the position with a PAUSE mark.
     */
    private void pausePlayback() {
        playerState = 100;
        if (player != null && player.isPlayerAttached() && player.getMediaPlayerControl() != null) {
            player.getMediaPlayerControl().pause();
        }
        playbackController.stopPeriodicSave();
        if (currentChannel != null && currentChannel.isOttDvr()) {
            playbackController.savePosition(true, "PAUSE");
        } else {
            views.dvrNotify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every release follows a save, so the position at release time is stored.
     */
    private void pausePlayerAndTracking() {
        if (player != null) {
            playbackController.savePosition(true, "PAUSE");
            player.release();
        }
    }

    /**
     * Consumes MEDIA_POSITION_DIALOG_SHOWED from the arguments once and prepares the player again
     * unless the saver is stopped. On phones it re-arms the orientation tracker with a fresh
     * baseline.
     */
    private void restorePlayerState() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getArguments().getBoolean("MEDIA_POSITION_DIALOG_SHOWED", false)) {
            mediaPositionDialogShown = true;
            getArguments().putBoolean("MEDIA_POSITION_DIALOG_SHOWED", false);
        }
        if (!playbackController.isStopped()) {
            startPlayer();
        }
        if (DeviceInfo.isPhone()) {
            lastPlaybackError = -1;
            orientationListener.enable();
        }
    }

    /**
     * Runs from onPause. The orientation tracker disabled here is re-enabled in
     * restorePlayerState.
     */
    private void stopPlayerOnPause() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Keeps an unapplied seek, such as one from the fullscreen result, and records the current
        // offset only when none is pending.
        if (restorePosition == -1 && player != null && player.isPlayerAttached()) {
            restorePosition = player.getMediaPlayerControl().getCurrentPosition();
        }
        pausePlayerAndTracking();
        orientationListener.disable();
    }

    private String getCurrentEpgName() {
        return currentEpg != null ? currentEpg.getName() : null;
    }

    private void startFullscreenPlayer(Epg epg, Channel2 channel) {
        startFullscreenPlayer(epg, channel, false);
    }

    /**
     * Created with the fragment; it holds an activity and fragment only between onResume and
     * onDestroy.
     */
    private PlayerHandler handler = new PlayerHandler();

    /**
     * Needs a connection. The seek offset passed on is the attached player's position, else a
     * pending saved position inside the programme, else 0. Example: a programme from 20:00 to
     * 21:00 and a saved position at 20:10 give 600000 ms, and the saved position is consumed.
     */
    private void startFullscreenPlayer(Epg epg, Channel2 channel, boolean shouldRestorePosition) {
        if (!NetworkUtils.isConnected()) {
            networkState.showNoConnectionDialog(getActivity());
            return;
        }

        Intent intent = new Intent(activity, FullscreenTvPlayerActivity.class);
        intent.putExtra("arg_epg", epg);
        intent.putExtra("arg_channel", channel);
        intent.putExtra("ADD_POSITION_ON_START", shouldRestorePosition);
        intent.putExtra("is_has_ott_dvr", hasOttDvr);
        restorePosition = 0;
        if (player != null && player.isPlayerAttached()) {
            restorePosition = player.getMediaPlayerControl().getCurrentPosition();
            intent.putExtra("player_state", playerState);
        } else if (pendingMediaPosition != null
                && pendingMediaPosition.value * 1000L >= currentEpg.getStartDate().getTime()
                && pendingMediaPosition.value * 1000L <= currentEpg.getFinishDate().getTime()) {

            restorePosition = (int)(pendingMediaPosition.value * 1000L - currentEpg.getStartDate().getTime());
            pendingMediaPosition = null;
        }
        intent.putExtra("KEY_MOVIE_SEEK_TO", restorePosition);
        intent.putExtra("PLAY_FROM_START", playFromStart);
        intent.putExtra("is_pin_checked", isPinChecked);
        intent.putExtra("PIN_CHECKED_EPG_ID", pinCheckedEpgId);

        startActivityForResult(intent, 1231);
    }

    /**
     * Replaces the argument programme and reloads without offering the resume dialog, dropping any
     * saved position.
     */
    private void reloadEpg(Epg epg, boolean fromStart) {
        playFromStart = fromStart;
        mediaPositionDialogShown = true;
        pendingMediaPosition = null;
        getArguments().putSerializable("arg_epg", epg);
        readArguments();
    }

    /**
     * Replaces the schedule and scrolls to the selected programme; findSelectedPosition uses the
     * selection set earlier.
     */
    void setEpgList(List<Epg> data) {
        epgAdapter.setProgrammes(data);
        int currentItemPos = epgAdapter.findSelectedPosition();
        views.scheduleList.getLayoutManager().scrollToPosition(currentItemPos);
    }

    /**
     * Builds the EPG-screen bundle from the current programme as the resume choice, fullscreen off
     * and the programme's id. The fragment arguments are added last, so their values win on any
     * key they share.
     */
    private void messageReceived(Bundle arguments) {
        Bundle data = new Bundle();
        data.putSerializable("arg_epg_media_pos", currentEpg);
        data.putBoolean("arg_open_fullscreen", false);
        data.putLong("KEY_IS_EPG", currentEpg.getServerId());
        data.putAll(arguments);
        Message message = new Message();
        message.what = 1;
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * The EPG screen receives the programme's age level and calls onPinConfirmed once the check
     * passes.
     */
    private void openEpgScreen(MainActivity mainActivity, Bundle message) {
        if (currentEpg != null) {
            navigator.openChannelEpg(mainActivity, currentEpg.getAgeLevel(), this::onPinConfirmed, "GO_TO_EPG", message);
        }
    }

    /**
     * Moves to the next programme in the loaded schedule when the player reports that the show
     * ended; at the end of the list it pauses the player instead.
     */
    void onTvShowEnded(long start, long end) {
        currentEpg = getNextEpg();
        if (currentEpg == null) {
            player.getMediaPlayerControl().pause();
        } else {
            playerTracker.setEpg(currentEpg);
            epgAdapter.notifyDataSetChanged();
            showEpg(currentEpg);
        }
    }

    /**
     * Timer callback for a programme that becomes current; it is ignored once the fragment has no
     * activity.
     */
    @Override
    public void onItemReady(Epg epg) {
        if (getActivity() != null) {
            currentEpg = epg;
            if (currentEpg == null) {
                player.getMediaPlayerControl().pause();
            } else {
                playerTracker.setEpg(currentEpg);
                epgAdapter.notifyDataSetChanged();
                showEpg(currentEpg);
            }
        }
    }

    /**
     * Cancelling the dialog loads the programme passed as progInfo without starting it from the
     * beginning.
     */
    @Override
    public void onCancelled(Epg epg, Epg progInfo) {
        reloadEpg(progInfo, false);
    }

    /**
     * Channels without DVR cannot play past programmes: a programme whose finish second lies
     * before now only shows the DVR notice. Example: with now at 2000 seconds, a finish of 1000
     * shows the notice and a finish of 3000 selects the programme.
     */
    @Override
    public void onProgrammeClick(Epg epg) {
        if (currentChannel != null) {
            if (currentChannel.isOttDvr()) {
                setCurrentEpg(epg);
            } else {
                if (epg.getFinishSeconds() < System.currentTimeMillis() / 1000L) {
                    SnackbarHelper.make(views.contentAvailable, R.string.ott_dvr_message)
                            .setAction(R.string.ott_dvr_more, this::onDvrMoreClickFromList)
                            .show();
                } else {
                    setCurrentEpg(epg);
                }
            }
        }
    }

    void onDvrMoreClick(View view) {
        menuController.showDvrFaq();
    }

    void onDvrMoreClickFromList(View view) {
        menuController.showDvrFaq();
    }

    void onDvrNotifyClick(View view) {
        menuController.showDvrFaq();
    }

    /**
     * Starts a purchase for the channel's product with request code 1102, passing the product's id
     * and name as JSON.
     */
    void onDetailsClick(View view) {
        PurchaseItem purchaseItem =
                new PurchaseItem(channelProduct.getServerId(), channelProduct.getName());
        purchaseChecker.buySku((DataLoadingActivity)getActivity(), channelProduct.getAndroidId(),
                purchaseItem.toJson(), 1102);
    }

    /**
     * Back in the dialog leaves the screen, and only while the fragment is attached.
     */
    @Override
    public void onBackPressed2(Epg epg, Epg progInfo) {
        if (isAdded()) getActivity().onBackPressed();
    }

    /**
     * Going to the programme from the dialog plays it from its beginning.
     */
    @Override
    public void onGoToEpg(Epg epg) {
        reloadEpg(epg, true);
    }

    /**
     * Resume chosen in the dialog: the saved programme becomes arg_epg_media_pos for
     * readArguments.
     */
    @Override
    public void onResume(Epg epg) {
        mediaPositionDialogShown = true;
        getArguments().putSerializable("arg_epg_media_pos", epg);
        readArguments();
    }

    private void refreshEpgData() {
        epgAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after the views exist and before any schedule result arrives, because setEpgList
     * and showEpg use epgAdapter. The position sync started here drives onMediaPositionsLoaded and
     * the rest of the loading chain.
     */
    private void setupSchedule() {
        epgAdapter = new ProgrammeAdapter(getActivity());
        epgAdapter.setProgrammeListener(this);
        views.scheduleList.setAdapter(epgAdapter);
        com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration decoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(epgAdapter);
        views.scheduleList.addItemDecoration(decoration);
        views.scheduleList.addItemDecoration(new DividerItemDecoration(getActivity()));
        layoutManager = new LinearLayoutManager(getActivity());
        views.scheduleList.setLayoutManager(layoutManager);

        if (views.channelRadioGroup != null) {
            views.channelRadioGroup.setOnCheckedChangeListener(this::onTabChanged);
        }

        rx.Subscription scheduleSubscription = epgProvider.syncPositions()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(EpgFragment::onMediaPositionsSaved, this::onMediaPositionsLoadError, this::onMediaPositionsLoaded);
        subscriptions.add(scheduleSubscription);
        refreshEpgData();

        epgAdapter.setSelectedProgramme(currentEpg);
        int currentItemPos = epgAdapter.findSelectedPosition();
        ((LinearLayoutManager) views.scheduleList.getLayoutManager())
                .scrollToPositionWithOffset(currentItemPos, 100);
    }

    /**
     * Shows the content pane with name, time and description and warns when offline. It then
     * requests the full description, which arrives in onDescriptionLoaded.
     */
    private void reloadCurrentEpg(Epg epg) {
        views.contentAvailable.setVisibility(View.VISIBLE);
        views.contentNotAvailable.setVisibility(View.GONE);
        if (!DeviceInfo.isTablet()) {
            views.channelGenre.setText(epg.getGenreName());
        }
        if (!NetworkUtils.isConnected()) {
            networkState.showNoConnectionDialog(getActivity());
        }
        views.programmeName.setText(epg.getName());
        views.programmeTime.setText(formatEpgTime(epg));
        updateDescription();
        api.getEpgDescription(epg.getServerId())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDescriptionLoaded, EpgFragment::logEpgLoadError);
    }

    /**
     * Example: a length of 5400 gives 90, placed after the start and genre and followed by the
     * fixed unit suffix.
     */
    private String formatEpgTime(Epg epg) {
        return String.format(Locale.getDefault(), "%s %s, %d \u043c\u0438\u043d", epg.getFormattedStartDate(),
                epg.getGenreName(), Long.valueOf(toMinutes(epg.getLength())));
    }

    /**
     * Integer division drops the remainder, so 5399 seconds give 89.
     */
    private long toMinutes(long seconds) {
        return seconds / 60L;
    }

    private void showNoContent() {
        showNoContentError(200);
    }

    /**
     * Releases playback and shows the no-content pane. Code 403 picks its text from the network
     * region setting, 1000 picks the DRM text, and other codes keep the layout's text. For any
     * code, the report button sends feedback.
     */
    private void showNoContentError(int code) {
        if (getActivity() != null && isAdded()) {
            pausePlayerAndTracking();
            views.contentAvailable.setVisibility(View.GONE);
            views.contentNotAvailable.setVisibility(View.VISIBLE);
            switch (code) {
                case 403:
                    views.noContentText.setText(contentRepository.isNetworkConfigOutOfRussia()
                            ? getString(R.string.no_content_to_display_403_out_of_russia)
                            : getString(R.string.no_content_to_display));
                    break;
                case 1000:
                    views.noContentText.setText(getString(R.string.no_content_to_display_drm_error));
                    break;
                default:
                    break;
            }
            views.contentNotAvailable.findViewById(R.id.send_problem_no_content_on_channel)
                    .setOnClickListener(view -> onSendProblemClick(code, view));
        }
    }

    void onSendProblemClick(int code, View view) {
        sendNoContentFeedback(code);
    }

    /**
     * The report is assembled and handed to sendFeedback; any exception while starting it shows a
     * toast.
     */
    private void sendNoContentFeedback(int code) {
        try {
            playerTracker.collectReport(FeedbackType.NO_CONTENT_TV, this::sendFeedback);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    void sendFeedback(FeedbackReport report) {
        feedbackSender.send(report, getMainActivity()::startActivity);
    }

    void onSendProblemButtonClick(View view) {
        sendNoSkuFeedback();
    }

    private void sendNoSkuFeedback() {
        try {
            FeedbackReport report = playerTracker.createReport(FeedbackType.NO_SKU);
            feedbackSender.send(report, getMainActivity()::startActivity);
        } catch (Exception ex) {
            Toast.makeText(getActivity(), R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the inline player only while attached, online and on an allowed network. An
     * upcoming programme shows its logo and waits for the timer. A live one loads the channel
     * stream shifted between the programme's start and end seconds, and a past one adds utcstart
     * and utcend to the URL. Then it binds the callbacks and prepares.
     */
    private void startPlayerForChannel(Channel2 channel, Epg epg) {
        boolean useMobileInternet = appSettings.getBoolean("use_mobile_internet", true);
        if (getActivity() != null && isAdded() && NetworkUtils.isConnected()
                && (useMobileInternet || NetworkUtils.isWifi(getActivity()))) {
            views.playerContainer.setVisibility(View.VISIBLE);
            if (player != null) {
                releasePlayer();
            }
            player = new TimeShiftPlayer(getActivity(), false);
            player.setTag(playerTag);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            views.playerContainer.addView(player, params);
            player.setVCASBootAddress("vcas-boot.example");
            // Upcoming programmes get the player view hidden and are queued on the timer, which
            // calls onItemReady once they begin.
            if (epg.isUpcoming()) {
                views.playerContainer.setVisibility(View.INVISIBLE);
                views.dummyLogo.setVisibility(View.VISIBLE);
                pausedForBroadcast = true;
                if (epg.getLogoUrl() != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(epg.getLogoUrl(), views.dummyLogo);
                }
                if (epgUpdater == null) {
                    epgUpdater = new DelayedMessageThread(new Handler(), this);
                    epgUpdater.start();
                    epgUpdater.initHandler();
                }
                epgUpdater.enqueue(epg);
            } else {
                views.playerContainer.setVisibility(View.VISIBLE);
                views.dummyLogo.setVisibility(View.GONE);
                String streamUrl;
                if (channel.getOttUrl() != null) {
                    streamUrl = channel.getOttUrl();
                } else {
                    streamUrl = "";
                }
                // Channels without DVR get control flags 905.
                if (!channel.isOttDvr()) {
                    player.setControlFlags(905);
                }
                if (epg.isLive()) {
                    long start = epg.getStartDate().getTime() / 1000L;
                    long end = epg.getFinishDate().getTime() / 1000L;
                    player.setContentUri(streamUrl);
                    player.addHeader("x-smartlabs-mac-address", DeviceInfo.getMacAddress());
                    player.loadShifted(streamUrl, start, end, !channel.isOttDvr());
                    // restorePosition of 1 makes onReadinessReady seek to 1 ms, the start of the
                    // shifted window.
                    if (playFromStart) {
                        playFromStart = false;
                        restorePosition = 1;
                    }
                } else {
                    // Example: start 1000 and finish 4600 seconds append
                    // ?utcstart=1000&utcend=4600 to the stream URL.
                    streamUrl = streamUrl + String.format(Locale.US, "?utcstart=%d&utcend=%s",
                            Long.valueOf(epg.getStartSeconds()), Long.valueOf(epg.getFinishSeconds()));
                    player.setContentUri(streamUrl);
                    player.addHeader("x-smartlabs-mac-address", DeviceInfo.getMacAddress());
                    playFromStart = false;
                }
                timber.log.Timber.d("Epg stream url: %s", streamUrl);
            }
            player.setCompanyName("");
            player.setContentType(1);
            // The fullscreen button opens the fullscreen activity for this programme without
            // restoring a saved position.
            player.setFullscreenController(new PlaybackCallback() {
                @Override
                public boolean isReady() {
                    return false;
                }

                @Override
                public void onStateChanged() {
                    startFullscreenPlayer(epg, channel);
                }
            });
            player.setPlayPauseController(playPauseListener);
            // Readiness is where pending seeks and the stored play state are applied.
            player.setReadinessStateChangeListener(new PlayerView.ReadinessStateListener() {
                @Override
                public void onReadinessReady() {
                    playbackController.setPlaying(true);
                    if (player.isPlayerAttached()) {
                        // Seek priority goes to an explicit restorePosition, else to a saved
                        // position inside the programme bounds, converted to an offset from its
                        // start. Both are cleared afterwards so each applies once.
                        if (restorePosition > 0) {
                            player.getMediaPlayerControl().seekTo(restorePosition);
                        } else if (pendingMediaPosition != null && currentEpg != null
                                && pendingMediaPosition.value * 1000L >= currentEpg.getStartDate().getTime()
                                && pendingMediaPosition.value * 1000L <= currentEpg.getFinishDate().getTime()) {
                            player.getMediaPlayerControl()
                                    .seekTo((int) (pendingMediaPosition.value * 1000L
                                            - currentEpg.getStartDate().getTime()));
                        }
                        pendingMediaPosition = null;
                        restorePosition = -1;
                        switch (playerState) {
                            case 100:
                                player.getMediaPlayerControl().pause();
                                break;
                            case 111:
                                player.getMediaPlayerControl().start();
                                playbackController.startPeriodicSave();
                                break;
                            default:
                                break;
                        }
                        // Offline, the player is left paused and disabled even if the state asked
                        // for a start.
                        if (!NetworkUtils.isConnected()) {
                            player.getMediaPlayerControl().pause();
                            player.setEnabled(false);
                        }
                    }
                }

                // Periodic saving stops whenever the stream loses readiness and restarts on the
                // next ready state with state 111.
                @Override
                public void onReadinessLost() {
                    playbackController.setPlaying(false);
                    playbackController.stopPeriodicSave();
                }
            });
            // A player-started event is sent only when the current programme has a name.
            player.setOnPlaybackStateListener(new PlayerView.PlaybackStateListener() {
                @Override
                public void onReady() {
                    String channelName = channel == null ? null : channel.getName();
                    String epgName = getCurrentEpgName();
                    if (epgName != null) {
                        Resources resources = QuadenexApp.getInstance().getResources();
                        downloadManager.trackEvent(resources.getString(R.string.analytics_category_tv_player,
                                channelName),
                                resources.getString(R.string.analytics_event_tv_player_started),
                                epgName);
                    }
                }

                // Errors for upcoming programmes are ignored. For others, a player paused for a
                // broadcast is rebuilt once and the error is stored for feedback; when the
                // programme has a name the error is also classified. Timeouts show no-content
                // online, or a dialog and a pause offline. Not-found errors show the HTTP code's
                // pane when a code is present. DRM and unknown errors show the DRM pane, and all
                // other kinds are only tracked.
                @Override
                public void onError(PlaybackException exception) {
                    if (currentEpg != null && !currentEpg.isUpcoming()) {
                        if (currentEpg != null && pausedForBroadcast && currentChannel != null) {
                            pausedForBroadcast = false;
                            startPlayerForChannel(currentChannel, currentEpg);
                        }
                        playerTracker.setPlaybackError(exception);
                        String epgName = getCurrentEpgName();
                        if (epgName != null) {
                            int eventRes;
                            if (exception instanceof PlaybackTimeoutException) {
                                eventRes = R.string.analytics_event_error_stream_timeout;
                                if (NetworkUtils.isConnected()) {
                                    showNoContent();
                                } else {
                                    networkState.showNoConnectionDialog(getActivity());
                                    pausePlayback();
                                }
                            } else if (exception instanceof PlaybackStreamNotFoundException) {
                                if (exception.getCause() != null
                                        && exception.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                                    HttpDataSource.InvalidResponseCodeException cause =
                                            (HttpDataSource.InvalidResponseCodeException) exception.getCause();
                                    // Example: a 403 response reaches showNoContentError(403) and
                                    // its own text.
                                    showNoContentError(cause.responseCode);
                                    eventRes = R.string.analytics_event_error_stream_not_found;
                                } else {
                                    showNoContent();
                                    eventRes = R.string.analytics_event_error_stream_not_found;
                                }
                            } else if (!(exception instanceof PlaybackDrmException)
                                    && !(exception instanceof PlaybackUnknownException)) {
                                eventRes = R.string.analytics_event_error_stream_not_available;
                            } else {
                                eventRes = exception instanceof PlaybackDrmException
                                        ? R.string.analytics_event_error_stream_сant_play_drm
                                        : R.string.analytics_event_error_stream_сant_play;
                                showNoContentError(1000);
                            }
                            downloadManager.trackEventByResource(R.string.analytics_category_errors, eventRes, epgName);
                            if (currentEpg != null) {
                                timber.log.Timber.d("currentEpg: %s", currentEpg.toString());
                            }
                            if (currentChannel != null) {
                                timber.log.Timber.d("currentChannel: %s", currentChannel.toString());
                            }
                            timber.log.Timber.e(exception);
                        }
                    }
                }
            });
            // Show-end events advance to the next programme through onTvShowEnded.
            player.setOnTvShowEndedListener(this::onTvShowEnded);
            startPlayer();
        }
    }

    @Override
    public int getScreenNameResId() {
        return R.string.analytics_tvcard_screen;
    }

    @Override
    public MenuItem2 getMenuItem() {
        return MenuItem2.TV;
    }

    /**
     * Calculates which programme in EPG is next and returns it.
     * @return The next EPG or null if none found.
     */
    public Epg getNextEpg() {
        if (currentEpg == null) {
            return null;
        }

        List<Epg> todayProgrammes = epgAdapter.programmes;

        if (todayProgrammes != null && todayProgrammes.size() >= 1) {
            // Stops one item before the last because the last has no successor. Example: with
            // starts 100, 200 and 300, a current start of 200 returns the item at 300, and a
            // current start of 300 returns null.
            for (int i = 0; i < todayProgrammes.size() - 1; ++i) {
                if (currentEpg.getStartSeconds() == todayProgrammes.get(i).getStartSeconds()) {
                    return todayProgrammes.get(i + 1);
                }
            }
        }

        return null;
    }

    /**
     * Registered in onResume and unregistered in onPause. A services-loaded broadcast retries
     * playback. Connectivity changes pause when offline or on a disallowed network, and restart or
     * retry on an allowed one. Audio becoming noisy pauses a playing stream.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_SERVICES_LOADED")) {
                onServicesLoaded();
            }
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!NetworkUtils.isConnected()) {
                    if (player != null) {
                        pausePlayback();
                    }
                    return;
                }

                if (appSettings.getBoolean("use_mobile_internet", true)
                        || NetworkUtils.isWifi(getActivity())) {
                    if (player != null) {
                        startPlayer();
                    } else {
                        // With no player, the retry through onServicesLoaded runs only when
                        // playerState is not 111.
                        if (playerState != 111) {
                            onServicesLoaded();
                        }
                    }
                } else {
                    if (player != null) {
                        pausePlayback();
                    }
                    networkState.showMobileInternetDialog(getActivity());
                    return;
                }
            }

            if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if (player != null && playerState == 111) {
                    pausePlayback();
                }
            }
        }
    };

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_SERVICES_LOADED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Reuses an existing paid view or inflates one into the player container. The price stays
     * hidden behind a progress view until checkPurchaseStatus answers in showPriceState.
     */
    private void showPaidView() {
        View paidView =
                views.playerContainer.findViewById(R.id.tv_card_player_paid_view);
        if (paidView == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // inflate with a root attaches the layout and returns the container, so the lookups
            // below search the container, which still finds the new children.
            paidView = inflater.inflate(R.layout.tv_card_pay, views.playerContainer);
        }

        TextView channelDescriptionView =
                (TextView)paidView.findViewById(R.id.tv_card_paid_channel_description);
        // Authorization state 4 selects the alternative description text.
        int descriptionRes = AuthorizeStateHelper.getAuthorizeState() == 4
                ? R.string.paid_channel_description_itv
                : R.string.paid_channel_description;
        String description = getString(descriptionRes, channelProduct.getName());
        channelDescriptionView.setText(description);
        priceView = (TextView) paidView.findViewById(R.id.tv_card_price);
        progressView = paidView.findViewById(R.id.progressBar);

        RelativeLayout paidRoot =
                (RelativeLayout)paidView.findViewById(R.id.tv_card_player_paid_view);

        progressView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.INVISIBLE);

        progressView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.GONE);
        priceView.setText("");
        paidRoot.requestFocus();
        paidRoot.setOnFocusChangeListener(this::onPriceViewFocus);
        checkPurchaseStatus();
    }

    /**
     * Ignored once detached. A true result shows the price with a buy action, using a two-line
     * text for one promo product id. A false result shows a send-problem action, but only when the
     * menu controller allows it.
     */
    void showPriceState(final Boolean isPaid) {
        if (!isAdded()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        if (isPaid) {
            priceView.setVisibility(View.VISIBLE);
            if (getActivity().getString(R.string.tv_promo_tvoy_startovy20_id).equals(channelProduct.getAndroidId())) {
                priceView.setText(getActivity().getString(R.string.tv_promo_free) + "\n" +
                        getActivity().getString(R.string.tv_promo_price_next_month,
                                channelProduct.getPriceString()));
            } else {
                priceView.setText(getActivity().getString(R.string.tv_card_buy_channel,
                        channelProduct.getPriceString()));
            }
            priceView.setOnClickListener(this::onDetailsClick);
        } else if (menuController.canShareMultiple()) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(R.string.SendProblem);
            priceView.setOnClickListener(this::onSendProblemButtonClick);
        }
    }

    /**
     * Passes focus from the paid root to the price view, so focus ends on the view that carries
     * the action.
     */
    void onPriceViewFocus(View paidView, boolean hasFocus) {
        if (hasFocus) {
            priceView.requestFocus();
        }
    }

    private void hidePaidView() {
        View paidView =
                views.playerContainer.findViewById(R.id.tv_card_player_paid_view);
        if (paidView != null) {
            views.playerContainer.removeView(paidView);
        }
    }

    /**
     * Clears any break view. Then, once both the product and the programme are known, it starts
     * playback if the service group check passes and shows the paid view otherwise.
     */
    public void onServicesLoaded() {
        if (broadcastBreakView != null && views.playerContainer != null) {
            views.playerContainer.removeView(broadcastBreakView);
        }
        if (channelProduct != null && currentEpg != null) {
            if (purchaseChecker.checkServiceGroup(channelProduct)) {
                hidePaidView();
                startPlayerForChannel(currentChannel, currentEpg);
            } else {
                views.dummyLogo.setVisibility(View.GONE);
                showPaidView();
            }
        }
    }
}
