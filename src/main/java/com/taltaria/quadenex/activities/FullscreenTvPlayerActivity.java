/*
 * Runs full-screen TV playback for one channel and programme, and hands the final position and
 * state back to the caller as an activity result. refreshPlayback is the single entry point: it
 * looks up the channel's package and rebuilds the player. From there it either sends an open-EPG
 * message, shows a broadcast-break view, shows a paid or no-content view, or calls startPlayback.
 * startPlayback wires the TimeShiftPlayer's listeners back into this activity. Programme switching
 * (next, previous, end of show, EPG fragments, break timer) updates currentEpg and calls
 * refreshPlayback again. playerState (111 playing, 100 paused), seekPosition and restoreTvPosition
 * are shared by the lifecycle methods, the connectivity receiver and the readiness listener.
 */
package com.taltaria.quadenex.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ErrorHandler;
import com.taltaria.quadenex.feedback.ErrorType;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.fragments.EpgInfoFragment;
import com.taltaria.quadenex.fragments.TvChannelsEpgFragment;
import com.taltaria.quadenex.fragments.WatchMoreFragment;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.taltaria.quadenex.util.DelayedMessageThread;
import com.taltaria.quadenex.util.DeviceInfo;
import com.taltaria.quadenex.util.DpadKeyChecker;
import com.taltaria.quadenex.util.MediaPositionSaver;
import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.PausableHandler;
import com.taltaria.quadenex.util.PurchaseItem;
import com.taltaria.quadenex.util.ViewUtils;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.quadenex.viewrightplayer.PlayerView;
import com.quadenex.viewrightplayer.TimeShiftPlayer;
import com.quadenex.viewrightplayer.interfaces.PlaybackCallback;
import com.quadenex.viewrightplayer.interfaces.StateCallback;
import com.quadenex.viewrightplayer.download.OrientationTracker;
import com.quadenex.viewrightplayer.exceptions.PlaybackDrmException;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlaybackStreamNotFoundException;
import com.quadenex.viewrightplayer.exceptions.PlaybackTimeoutException;
import com.quadenex.viewrightplayer.exceptions.PlaybackUnknownException;
import com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException;
import com.tordaria.zabava.R;
import com.tordaria.zabava.epg.EpgRepository;

import timber.log.Timber;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FullscreenTvPlayerActivity extends DataLoadingActivity implements ContentItemListener, DelayedMessageThread.ItemCallback, PlayerView.ControlsVisibilityListener {

    /**
     * Tag set on every player this activity creates, so releasePlayer can find and remove a stray
     * player view by tag.
     */
    private static final String TAG = PlayerView.class.getSimpleName();

    @Inject
    FeedbackSender purchaseInteractor;

    @Inject
    EpgRepository epgInteractor;
    @Inject
    QuadenexQueries epgRepository;

    /**
     * Channel and programme now shown; nearly every path reads them, and each change is also
     * pushed into epgTracker.
     */
    private Channel2 currentChannel;
    private Epg currentEpg;
    /**
     * Package found for the channel by refreshPlayback; null sends the screen to the
     * broadcast-break view.
     */
    private ProductOption currentProgram;

    /**
     * Current player view; replaced by createPlayer or startPlayback, and checked for null by most
     * callers.
     */
    private TimeShiftPlayer player;

    private ViewGroup playerLayout;
    private TextView backButton;
    private TextView dvrNotifyView;

    private View controlPanel;
    private View progressBar;
    private TextView priceView;
    private ImageView walletIcon;
    /**
     * Worker created lazily by the first broadcast break; it receives the next programme and
     * reports back through onItemReady.
     */
    private DelayedMessageThread breakTimer;
    /**
     * Start offset in milliseconds from the caller's intent; it is used only while it lies within
     * the programme's length, and onContentSelected resets it to 0.
     */
    private int seekPosition;

    /**
     * Set when the next programme is live; startPlayback turns it into restoreTvPosition = 1 so
     * the live stream is sought near its start.
     */
    private boolean playFromStart;
    private boolean controlsShown = true;
    /**
     * Together these gate refreshPlayback: playback starts only when a check was done for this
     * launch or for the programme whose server id is stored.
     */
    private boolean isPinChecked = false;
    private long pinCheckedEpgId = 0;

    /**
     * Set when the billing service was not ready for loadPrice; onDataUpdated then reloads the
     * price once.
     */
    private boolean needsPriceReload;

    /**
     * Programme list for the channel's day, filled asynchronously by loadProgramInfo through
     * setEpgList; it may still be null when navigation methods run.
     */
    private List<Epg> epgList;

    private Fragment currentFragment;

    private View epgPlaceholderView;
    private View broadcastBreakView;

    /**
     * Collects channel, programme, product and playback error for the feedback screens sent by
     * sendSkuRequest and sendNoContentReport.
     */
    private ErrorHandler epgTracker = new ErrorHandler();

    /**
     * Started in initFromIntent; reports through onNetworkStateChanged, and is enabled on resume
     * and disabled on pause.
     */
    private OrientationTracker playerStateHelper = new OrientationTracker();

    private boolean isTablet;
    private boolean hasOttDvr;
    private boolean playbackError;

    /**
     * Position in milliseconds to restore after a pause or recreation; -1 means none. It is saved
     * in onSaveInstanceState and cleared after the seek.
     */
    public int restoreTvPosition = -1;
    /**
     * 111 means playback should run and 100 means paused; resumePlayback passes playerState == 111
     * to prepare, so a paused state does not autoplay.
     */
    private int playerState = 111;

    /**
     * Last value seen by onNetworkStateChanged, compared with Configuration orientation constants;
     * -1 means nothing recorded yet.
     */
    private int lastNetworkType = -1;

    /**
     * Delivers the open-EPG request to the activity and holds it while paused, so the EPG screen
     * is opened only once the activity is resumed.
     */
    private static class EpgMessageHandler extends PausableHandler {

        private static int MESSAGE_OPEN_EPG = 1;

        private FullscreenTvPlayerActivity activity;

        public void setActivity(FullscreenTvPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        protected boolean shouldStore(Message message) {
            // Clearing the pending queue before storing keeps only the newest open-EPG request;
            // other message kinds are not stored.
            if (message.what == MESSAGE_OPEN_EPG) {
                pendingMessages.clear();
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void processMessage(Message message) {
            if (message.what == MESSAGE_OPEN_EPG) {
                // The activity is detached in onDestroy, so a late message is dropped instead of
                // touching a destroyed activity.
                if (activity != null) {
                    activity.openEpgActivity(message.getData());
                }
            }
        }
    }

    private EpgMessageHandler messageHandler = new EpgMessageHandler();

    /**
     * Player play and pause callbacks. Play is honoured only when online and mobile data is
     * allowed by the "use_mobile_internet" setting (default true) or Wi-Fi is on.
     */
    private StateCallback playPauseController = new StateCallback() {
        @Override
        public void onStart() {
            if (NetworkUtils.isOnline()) {
                boolean useMobile = profileManager.getBoolean("use_mobile_internet", true);
                if (useMobile || NetworkUtils.isWifi(FullscreenTvPlayerActivity.this)) {
                    playerState = 111;
                    player.getMediaPlayerControl().start();
                    playbackController.startPeriodicSave();
                    // For DVR channels a PLAY position is saved. Other channels are re-selected
                    // through onContentSelected, which rebuilds playback from the live edge with
                    // seekPosition reset.
                    if (currentChannel.isOttDvr()) {
                        playbackController.savePosition(true, "PLAY");
                    } else {
                        onContentSelected(currentChannel, currentEpg);
                    }
                } else {
                    permissionHelper.showMobileInternetDialog(FullscreenTvPlayerActivity.this);
                }
            } else {
                permissionHelper.showNoConnectionDialog(FullscreenTvPlayerActivity.this);
            }
        }

        @Override
        public void onStop() {
            stopOnNetworkLoss();
        }
    };

    /**
     * Result for the caller: programme, channel, PIN state, DVR flag and, when a player is
     * attached, its current position and playerState.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("arg_epg", currentEpg);
        intent.putExtra("arg_channel", currentChannel);
        intent.putExtra("KEY_AFTER_FULL_SCREEN", true);
        intent.putExtra("is_pin_checked", isPinChecked);
        intent.putExtra("PIN_CHECKED_EPG_ID", pinCheckedEpgId);
        intent.putExtra("is_has_ott_dvr", hasOttDvr);
        try {
            if (player != null && player.getMediaPlayerControl() != null) {
                intent.putExtra("KEY_MOVIE_SEEK_TO", player.getMediaPlayerControl().getCurrentPosition());
                intent.putExtra("player_state", playerState);
            }
        } catch (PlayerIsNotInitializedException e) {
            Timber.e("player not inizializated");
        }

        return intent;
    }

    /**
     * Central rebuild step. Every programme or channel change, the services-loaded broadcast and
     * onCreate end here. The old player is always released first and the programme list is
     * reloaded in the background.
     */
    private void refreshPlayback() {
        currentProgram = epgRepository.getPackageForChannel(currentChannel.getServerId());
        epgTracker.setProduct(currentProgram);

        releasePlayer();
        loadProgramInfo();

        // Example: launched with is_pin_checked false and PIN_CHECKED_EPG_ID 0 for a programme
        // with server id 42; the ids differ, so the EPG screen is requested instead of playback.
        // requestRestartFromBreak later sets the flag and the id, and the next call passes
        // through.
        if (!isPinChecked && pinCheckedEpgId != currentEpg.getServerId()) {
            requestFullscreenStart();
        } else if (currentProgram == null) {
            showBroadcastBreak();
            isPinChecked = false;
            return;
        } else {
            // router decides whether the user has access to the package: playback when allowed,
            // otherwise the paid-channel offer.
            if (router.checkServiceGroup(currentProgram)) {
                playerLayout.removeView(epgPlaceholderView);
                startPlayback(currentChannel, currentEpg);
            } else {
                playerLayout.removeView(broadcastBreakView);
                showPaidChannel();
            }
        }
        // The PIN flag is one-shot; every path resets it so the next rebuild checks
        // pinCheckedEpgId alone.
        isPinChecked = false;
    }

    /**
     * Shows the break screen: controls stay visible with the DVR-dependent flags, the tablet
     * buttons are dimmed, and the following programme is queued.
     */
    private void showBroadcastBreak() {
        if (player != null) {
            player.setControlsVisible(true);
            if (hasOttDvr) {
                player.setControlFlags(539);
            } else {
                player.setControlFlags(959);
            }
        }
        if (isTablet) {
            ImageView playPause = (ImageView) controlPanel.findViewById(R.id.air);
            ImageView scaleMode = (ImageView) controlPanel.findViewById(R.id.scaleMode);
            scaleMode.setAlpha(0.4F);
            playPause.setAlpha(0.4F);
        }
        refreshHeader();

        broadcastBreakView = LayoutInflater.from(this)
                .inflate(R.layout.tv_player_fullscreen_broadcasting_break, playerLayout);

        // The listener only consumes clicks so they do not reach the player underneath.
        broadcastBreakView.setOnClickListener(FullscreenTvPlayerActivity::onBreakViewClick);

        if (breakTimer == null) {
            breakTimer = new DelayedMessageThread(new Handler(), this);
            breakTimer.start();
            breakTimer.initHandler();
        }

        // indexOfEpg returns 0 when the programme is not found, so a missing current programme
        // queues list item 1. With 5 items and index 4 nothing is queued.
        int index = indexOfEpg(currentEpg, epgList);
        if (epgList != null && index < epgList.size() - 1) {
            Epg nextEpg = epgList.get(++index);
            if (nextEpg != null) {
                breakTimer.enqueue(nextEpg);
            }
        }
    }

    /**
     * Replaces the player with a bare one, removes any old paid view, inflates the offer and
     * starts loading the price. It expects currentProgram to be non-null.
     */
    private void showPaidChannel() {
        try {
            createPlayer();
        } catch (Exception ignored) {
        }
        View paidChannelView = playerLayout.findViewById(R.id.tv_player_full_screen_paid_view);
        if (paidChannelView != null) {
            playerLayout.removeView(paidChannelView);
        }
        paidChannelView = LayoutInflater.from(this)
                .inflate(R.layout.tv_player_fullscreen_paid_channel, playerLayout);

        paidChannelView.setOnClickListener(FullscreenTvPlayerActivity::onPaidViewClick);

        TextView description = (TextView) paidChannelView.findViewById(R.id.tv_card_paid_channel_description);
        // Authorization state 4 selects the alternative description text; both texts are formatted
        // with the package name.
        description.setText(getString(AuthorizeStateHelper.getAuthorizeState() == 4
                        ? R.string.paid_channel_description_itv
                        : R.string.paid_channel_description,
                currentProgram.getName()));

        priceView = (TextView) paidChannelView.findViewById(R.id.tv_card_price);
        progressBar = paidChannelView.findViewById(R.id.progressBar);

        loadPrice();
    }

    /**
     * Builds a player without content for overlay screens (paid, no-content, errors). It reuses
     * the control panel and fullscreen controller so back and fullscreen still work.
     */
    private void createPlayer() {
        releasePlayer();
        player = new TimeShiftPlayer(this, false);
        player.setTag(TAG);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Tablets put the panel bottom-right and dim play/pause and scale mode; phones put it
        // top-right.
        if (isTablet) {
            player.setBottomRightControlPanel(controlPanel);
            ImageView playPause = (ImageView) controlPanel.findViewById(R.id.air);
            ImageView scaleMode = (ImageView) controlPanel.findViewById(R.id.scaleMode);
            scaleMode.setAlpha(0.4F);
            playPause.setAlpha(0.4F);
        } else {
            player.setTopRightControlPanel(controlPanel);
        }
        playerLayout.addView(player, lp);

        player.setVCASBootAddress("vcas.iptv.example");
        player.setContentType(1);
        player.setControlsVisible(true);
        refreshHeader();
        if (hasOttDvr) {
            player.setControlFlags(539);
        } else {
            player.setControlFlags(959);
        }
        player.setOnClickListener(FullscreenTvPlayerActivity::onPlayerClick);
        player.setFullscreenController(fullscreenController);
    }

    /**
     * Shows the spinner until showPriceState answers. If billing is not connected yet, the request
     * is deferred to onDataUpdated through needsPriceReload.
     */
    private void loadPrice() {
        progressBar.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.GONE);
        priceView.setText("");
        if (getPresenter().getBillingService() == null) {
            needsPriceReload = true;
        } else {
            // The subscription check runs on the io scheduler and the answer is delivered on the
            // main thread, because showPriceState touches views.
            router.checkSubscription(this, currentProgram.getAndroidId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showPriceState, FullscreenTvPlayerActivity::logEpgError);
        }
    }

    /**
     * Opens a feedback screen of type NO_SKU built from epgTracker; any failure shows a toast
     * instead.
     */
    private void sendSkuRequest() {
        try {
            purchaseInteractor.sendFeedback(epgTracker.createScreen(ErrorType.NO_SKU), this::startActivity);
        } catch (Exception e) {
            Toast.makeText(this, R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pauses and saves the position through pausePlayback only when an engine is attached. The
     * player view and any other view tagged TAG are then removed.
     */
    private void releasePlayer() {
        if (player != null) {
            if (player.isPlayerAttached()) {
                player.getMediaPlayerControl().pause();
                pausePlayback();
            }
            playerLayout.removeView(player);
            View another = playerLayout.findViewWithTag(TAG);
            if (another != null) {
                playerLayout.removeView(another);
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so these broadcasts are handled only
     * while the activity is in the foreground.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_SERVICES_LOADED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * The bundle carries the programme, an open-fullscreen flag and its server id; the message
     * goes through messageHandler so it waits while the activity is paused.
     */
    private void requestFullscreenStart() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_epg_media_pos", currentEpg);
        bundle.putBoolean("arg_open_fullscreen", true);
        bundle.putLong("KEY_IS_EPG", currentEpg.getServerId());

        Message message = new Message();
        message.what = EpgMessageHandler.MESSAGE_OPEN_EPG;
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    /**
     * Reacts to service reload, connectivity change and audio becoming noisy. A player is resumed
     * only on an allowed network.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_SERVICES_LOADED")) {
                refreshPlayback();
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isOnline()) {
                    boolean useMobile = profileManager.getBoolean("use_mobile_internet", true);
                    if (useMobile || NetworkUtils.isWifi(FullscreenTvPlayerActivity.this)) {
                        if (player != null)
                            resumePlayback();
                        else
                        if (playerState != 111) {
                            refreshPlayback();
                        }
                    } else {
                        if (player != null)
                            stopOnNetworkLoss();
                        permissionHelper.showMobileInternetDialog(FullscreenTvPlayerActivity.this);
                    }
                } else {
                    if (player != null) {
                        stopOnNetworkLoss();
                    }
                }
            } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                if (player != null) {
                    // The audio-becoming-noisy broadcast pauses only a playing player.
                    if (playerState == 111)
                        stopOnNetworkLoss();
                }
            }
        }
    };

    /**
     * Playback-ended listener: it advances to the next programme in epgList, or pauses at the last
     * one.
     */
    final void playNextEpg() {
        int index = indexOfEpg(currentEpg, epgList);
        if (index >= 0 && epgList != null && index < epgList.size() - 1) {
            // The listener is removed before the switch so the old player cannot fire it again
            // while refreshPlayback builds the new one.
            player.setOnPlaybackEndedListener(null);
            currentEpg = epgList.get(++index);
            if (currentEpg.isLive()) {
                playFromStart = true;
            }
            epgTracker.setEpg(currentEpg);
            refreshPlayback();
            player.setTitleInfo(currentEpg.getName(), currentEpg.getGenreName());
        } else {
            player.getMediaPlayerControl().pause();
        }
    }

    /**
     * Matches by start time in seconds. It returns 0 both for the first item and for no match or a
     * null list, so callers cannot tell these cases apart.
     */
    private int indexOfEpg(Epg epg, List<Epg> epgs) {
        if (epgs != null) {
            for (int i = 0; i < epgs.size(); i++) {
                if (epg.getStartSeconds() == epgs.get(i).getStartSeconds()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Opens a NO_CONTENT_TV feedback screen from epgTracker; a failure shows a toast.
     */
    private void sendNoContentReport(int code) {
        try {
            purchaseInteractor.sendFeedback(epgTracker
                            .createScreen(ErrorType.NO_CONTENT_TV),
                    this::startActivity);
        } catch (Exception e) {
            Toast.makeText(this, R.string.send_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Orientation callback from playerStateHelper. The first call after a reset only records the
     * value. Later, a change to undefined or landscape with a player present and auto-rotate on
     * returns to the caller. Example: recorded 1 (portrait), new 2 (landscape), auto-rotate on:
     * finishWithResult.
     */
    void onNetworkStateChanged(int type, int prevType) {
        if (lastNetworkType == -1) {
            lastNetworkType = type;
        } else {
            if (player != null && (type == Configuration.ORIENTATION_UNDEFINED || type == Configuration.ORIENTATION_LANDSCAPE)) {
                if (lastNetworkType != type) {
                    if (DeviceInfo.isAutoRotateEnabled(this)) {
                        finishWithResult();
                    }
                }
            }
            if (lastNetworkType != type) {
                lastNetworkType = type;
            }
        }
    }

    void sendReportForCode(int code, View v) {
        sendNoContentReport(code);
    }

    /**
     * TV-show-ended listener: it moves to the next programme like playNextEpg, but does not set
     * playFromStart.
     */
    void onPlaybackEnded(long startPosition, long endPosition) {
        int index = indexOfEpg(currentEpg, epgList);
        if (index >= 0 && epgList != null && index < epgList.size() - 1) {
            currentEpg = epgList.get(++index);
            epgTracker.setEpg(currentEpg);
            refreshPlayback();
            player.setTitleInfo(currentEpg.getName(), currentEpg.getGenreName());
        } else {
            player.getMediaPlayerControl().pause();
        }
    }

    /**
     * Scale mode 2 shows the tablet_fullscreen_format_169 icon; any other mode shows format_43.
     */
    static void setScaleModeImage(ImageView view, int scaleMode) {
        if (scaleMode == 2) {
            view.setImageResource(R.drawable.tablet_fullscreen_format_169);
        } else {
            view.setImageResource(R.drawable.tablet_fullscreen_format_43);
        }
    }

    private void showNoContent(TextView channelBlock) {
        showNoContentWithCode(channelBlock, 200);
    }

    /**
     * Releases playback and turns the overlay into a no-content message. priceView becomes a
     * report button for the given code. Callers must assign priceView and the text view from the
     * inflated layout first.
     */
    private void showNoContentWithCode(TextView channelBlock, int code) {
        pausePlayback();
        if (walletIcon != null) {
            walletIcon.setBackground(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.nocontent_channel));
        }
        channelBlock.setVisibility(View.VISIBLE);
        switch (code) {
            // 403 comes from the stream's HTTP response; when the network configuration is outside
            // Russia a dedicated text is shown.
            case 403:
                if (analyticsTracker.isNetworkConfigOutOfRussia()) {
                    channelBlock.setText(getString(R.string.no_content_to_display_403_out_of_russia));
                } else {
                    channelBlock.setText(getString(R.string.no_content_to_display));
                }
                break;
            // 1000 is the code used for DRM and unknown playback errors.
            case 1000:
                channelBlock.setText(getString(R.string.no_content_to_display_drm_error));
                break;
            default:
                channelBlock.setText(getString(R.string.no_content_to_display));
                break;
        }
        priceView.setVisibility(View.VISIBLE);
        priceView.setText(R.string.SendProblem);
        priceView.setOnClickListener(v -> sendReportForCode(code, v));
    }

    /**
     * Result of the subscription check. It returns early when the activity is finishing, since the
     * async answer can arrive after finish.
     */
    void showPriceState(Boolean canBuy) {
        if (isFinishing()) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        priceView.setVisibility(View.VISIBLE);
        if (canBuy) {
            // The promo package id gets a two-line text: a free line and the price for the next
            // month.
            if (getString(R.string.tv_promo_tvoy_startovy20_id).equals(currentProgram.getAndroidId())) {
                String buildStartPriceString = getString(R.string.tv_promo_free) + "\n" + getString(R.string.tv_promo_price_next_month, currentProgram.getPriceString());
                priceView.setText(buildStartPriceString);
            } else {
                priceView.setText(getString(R.string.tv_card_buy_channel, currentProgram.getPriceString()));
            }
            priceView.setOnClickListener(this::onSubscribeClick);
        } else {
            priceView.setText(R.string.SendProblem);
            priceView.setOnClickListener(this::onBuyClick);
        }
    }

    /**
     * Stores the filtered list and, when a player exists, updates the navigation flags. Bit 256 is
     * set when the programme is live or last. Bit 128 is set when the index is 0.
     */
    void setEpgList(List<Epg> epgs) {
        epgList = filterPastEpgs(epgs);
        if (player == null) {
            return;
        }
        int index = indexOfEpg(currentEpg, epgList);
        // Example: 6 items, current not live at index 2; bit 256 is cleared because a next item
        // exists, and bit 128 is cleared because index is not 0.
        if (!currentEpg.isLive() && index != epgList.size() - 1) {
            player.updateControlFlags(0, 256);
        } else {
            player.updateControlFlags(256, 256);
        }
        if (index == 0) {
            player.updateControlFlags(128, 128);
        } else {
            player.updateControlFlags(0, 128);
        }
    }

    /**
     * Drops leading programmes while the first start falls on an earlier day of month than the
     * last start, and changes the given list in place. Example: first on day 14, last on day 16;
     * leading items are removed until the first one is on day 16. Across a month end (first 30,
     * last 1) it stops at once. An empty list is returned unchanged.
     */
    private List<Epg> filterPastEpgs(List<Epg> epgs) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar lastCalendar = Calendar.getInstance();
        while (!epgs.isEmpty()) {
            firstCalendar.setTime(epgs.get(0).getStartDate());
            lastCalendar.setTime(epgs.get(epgs.size() - 1).getStartDate());
            if (firstCalendar.get(Calendar.DAY_OF_MONTH) >= lastCalendar.get(Calendar.DAY_OF_MONTH)) {
                break;
            } else {
                epgs.remove(0);
            }
        }
        return epgs;
    }

    /**
     * Copies the back button's current layout params and changes only the top margin.
     */
    private void setBackMargin(int padding) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(backButton.getLayoutParams());
        lp.topMargin = padding;
        backButton.setLayoutParams(lp);
    }

    /**
     * Reads the launch extras and saved state, then sets up the window and the orientation
     * tracking. backButton must already be found, which onCreate does first.
     */
    private void initFromIntent(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent so createPlayer and startPlayback can attach it to the player
        // as its corner panel.
        controlPanel = inflater.inflate(R.layout.custom_player_panel, null);

        currentEpg = (Epg) getIntent().getSerializableExtra("arg_epg");
        currentChannel = (Channel2) getIntent().getSerializableExtra("arg_channel");
        seekPosition = getIntent().getIntExtra("KEY_MOVIE_SEEK_TO", 0);
        playFromStart = getIntent().getBooleanExtra("PLAY_FROM_START", false);
        // Defaults to 111, so a launch without state starts playing.
        playerState = getIntent().getIntExtra("player_state", 111);

        isPinChecked = getIntent().getBooleanExtra("is_pin_checked", false);
        pinCheckedEpgId = getIntent().getLongExtra("PIN_CHECKED_EPG_ID", 0);

        if (currentChannel != null) {
            hasOttDvr = currentChannel.isOttDvr();
        } else {
            Timber.d("currentChannel is null");
        }

        // A recreated activity overrides the intent's playerState and takes its pending restore
        // position from the saved bundle.
        if (savedInstanceState != null) {
            restoreTvPosition = savedInstanceState.getInt("restoreTvPosition");
            playerState = savedInstanceState.getInt("player_state", 111);
        }

        backButton.setOnClickListener(this::onBackClick);
        controlPanel.findViewById(R.id.info_view).setOnClickListener(this::onInfoClick);

        epgTracker.setChannel(currentChannel);
        epgTracker.setEpg(currentEpg);

        ViewUtils.hideSystemUi(getWindow());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged);

        playerStateHelper.start(this);
        // The tracker reports through onNetworkStateChanged, which may close the activity on
        // rotation.
        playerStateHelper.addCallback(this::onNetworkStateChanged);
    }

    /**
     * Shared error handler for the programme-list and subscription requests; it only logs.
     */
    static void logEpgError(Throwable throwable) {
        Timber.d(throwable, "EpgInteractor can't load data");
    }

    /**
     * Builds and starts a real player for the programme, but only when online on an allowed
     * network; otherwise nothing is created. Ends with prepare through resumePlayback and an open
     * event.
     */
    private void startPlayback(final Channel2 channel, Epg epg) {
        currentEpg = epg;
        epgTracker.setEpg(epg);
        boolean useMobile = profileManager.getBoolean("use_mobile_internet", true);
        if (NetworkUtils.isOnline() && (useMobile || NetworkUtils.isWifi(this))) {
            player = new TimeShiftPlayer(this, false);
            player.setTag(TAG);
            // DVR channels get flag value 8 only for live programmes; non-DVR channels get 521.
            if (hasOttDvr) {
                if (currentEpg.isLive()) {
                    player.setControlFlags(8);
                }
            } else {
                player.setControlFlags(521);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (isTablet) {
                player.setBottomRightControlPanel(controlPanel);
                ImageView scaleMode = (ImageView) controlPanel.findViewById(R.id.scaleMode);
                scaleMode.setVisibility(View.VISIBLE);
                scaleMode.setAlpha(1.0F);
                player.setOnScaleModeChangeListener(mode -> setScaleModeImage(scaleMode, mode));
                player.setNextPrevListener(new PlayerView.NextPrevListener() {
                    @Override
                    public void onNext() {
                        playNext();
                    }

                    @Override
                    public void onPrevious() {
                        playPrevious();
                    }
                });
            } else {
                player.setTopRightControlPanel(controlPanel);
            }

            playerLayout.addView(player, lp);

            player.setVCASBootAddress("vcas.iptv.example");
            player.setContentType(1);

            // A programme with this fixed break title shows the break view instead of a stream.
            if (("Перерыв в вещании").equals(currentEpg.getName())) {
                showBroadcastBreak();
            } else {
                String streamUrl = channel.getOttUrl();
                // A channel without an OTT URL gets a bare player with the no-content overlay
                // (default code 200). It returns before any listeners are set.
                if (streamUrl == null) {
                    try {
                        createPlayer();
                    } catch (Exception ignored) {
                    }
                    View paidChannelView = playerLayout.findViewById(R.id.tv_player_full_screen_paid_view);
                    if (paidChannelView != null) {
                        playerLayout.removeView(paidChannelView);
                    }
                    paidChannelView = LayoutInflater.from(this)
                            .inflate(R.layout.tv_player_fullscreen_paid_channel, playerLayout);
                    paidChannelView.setVisibility(View.VISIBLE);
                    priceView = (TextView) paidChannelView.findViewById(R.id.tv_card_price);
                    TextView channelBlock = (TextView) paidChannelView.findViewById(R.id.tv_card_paid_channel_description);
                    walletIcon = (ImageView) paidChannelView.findViewById(R.id.iv_wallet);
                    showNoContent(channelBlock);
                    return;
                }
                if (currentEpg.isLive()) {
                    // Live programmes play the time-shifted stream bounded by start and finish in
                    // epoch seconds. The last argument is true for non-DVR channels.
                    long startSecond = currentEpg.getStartDate().getTime() / 1000;
                    long endSecond = currentEpg.getFinishDate().getTime() / 1000;
                    player.setContentUri(streamUrl);
                    player.addHeader("x-smartlabs-mac-address", DeviceInfo.getOrCreateUid());
                    player.loadShifted(streamUrl, startSecond, endSecond, !channel.isOttDvr());
                    // restoreTvPosition 1 ms makes the readiness listener seek to the very start
                    // of the programme.
                    if (playFromStart) {
                        playFromStart = false;
                        restoreTvPosition = 1;
                    }
                } else {
                    // Archive programmes use the stream URL with a UTC window, for example start
                    // 1000 and finish 4600 gives "?utcstart=1000&utcend=4600".
                    String fullUrl = streamUrl + String.format(Locale.US, "?utcstart=%d&utcend=%s",
                            currentEpg.getStartSeconds(), currentEpg.getFinishSeconds());
                    player.setContentUri(fullUrl);
                    player.addHeader("x-smartlabs-mac-address", DeviceInfo.getOrCreateUid());
                }
            }
            player.setFullscreenController(fullscreenController);
            player.setControlsVisibilityChangeListener(this);
            player.setPlayPauseController(playPauseController);
            player.setOnPlaybackEndedListener(this::playNextEpg);
            player.setOnTvShowEndedListener(this::onPlaybackEnded);
            player.setReadinessStateChangeListener(new PlayerView.ReadinessStateListener() {
                @Override
                public void onReadinessReady() {
                    playbackController.setPlaying(true);
                    if (player.isPlayerAttached()) {
                        // Offsets are milliseconds and must lie within the programme: a 30-minute
                        // show (1,800,000 ms) accepts a seekPosition of 600,000. Clearing both
                        // values makes the seek happen once.
                        if (seekPosition > 0 && seekPosition <= currentEpg.getFinishDate().getTime() - currentEpg.getStartDate().getTime()) {
                            player.getMediaPlayerControl().seekTo(seekPosition);
                            seekPosition = 0;
                            restoreTvPosition = -1;
                        }
                        // restoreTvPosition is used only when no explicit seekPosition is pending.
                        if (seekPosition == 0 && restoreTvPosition != -1 && restoreTvPosition <= currentEpg.getFinishDate().getTime() - currentEpg.getStartDate().getTime()) {
                            player.getMediaPlayerControl().seekTo(restoreTvPosition);
                            restoreTvPosition = -1;
                        }
                        // State 100 keeps the player paused after preparing. State 111 starts it
                        // with periodic position saves, plus an immediate save when the launch
                        // asked for ADD_POSITION_ON_START.
                        switch (playerState) {
                            case 100:
                                player.getMediaPlayerControl().pause();
                                break;
                            case 111:
                                player.getMediaPlayerControl().start();
                                playbackController.startPeriodicSave();

                                boolean addStatus = getIntent().getBooleanExtra("ADD_POSITION_ON_START", false);
                                if (addStatus) {
                                    playbackController.savePosition(true, "PLAY");
                                }

                                break;
                        }
                    }
                }

                @Override
                public void onReadinessLost() {
                    // Losing readiness stops the periodic saver so no position is written while
                    // buffering or after release.
                    playbackController.setPlaying(false);
                    playbackController.stopPeriodicSave();
                }
            });
            player.setOnPlaybackStateListener(new PlayerView.PlaybackStateListener() {

                @Override
                public void onReady() {
                    // A successful start clears the error flag that gates control display in
                    // onInfoClick, onBackPressed and onKeyDown.
                    playbackError = false;
                    String channelName = channel == null ? null : channel.getName();
                    String eventName = currentEpgTitle();
                    if (eventName != null) {
                        Resources res = QuadenexApp.getInstance().getResources();
                        configProvider.trackEvent(
                                res.getString(R.string.analytics_category_tv_player, channelName),
                                res.getString(R.string.analytics_event_tv_player_started),
                                eventName
                        );
                    }
                }

                @Override
                public void onError(PlaybackException exception) {
                    final String eventTitle = currentEpgTitle();
                    playbackError = true;
                    if (!NetworkUtils.isOnline()) {
                        permissionHelper.showNoConnectionDialog(FullscreenTvPlayerActivity.this);
                    } else {
                        try {
                            createPlayer();
                        } catch (Exception ignored) {
                        }
                        View paidChannelView = playerLayout.findViewById(R.id.tv_player_full_screen_paid_view);
                        if (paidChannelView != null) {
                            playerLayout.removeView(paidChannelView);
                        }
                        paidChannelView = LayoutInflater.from(FullscreenTvPlayerActivity.this)
                                .inflate(R.layout.tv_player_fullscreen_paid_channel, playerLayout);
                        paidChannelView.setVisibility(View.VISIBLE);

                        priceView = (TextView) paidChannelView.findViewById(R.id.tv_card_price);
                        TextView channelTextView = (TextView) paidChannelView.findViewById(R.id.tv_card_paid_channel_description);
                        walletIcon = (ImageView) paidChannelView.findViewById(R.id.iv_wallet);

                        epgTracker.setPlaybackError(exception);

                        if (eventTitle != null) {
                            final int eventAction;
                            if (exception instanceof PlaybackTimeoutException) {
                                eventAction = R.string.analytics_event_error_stream_timeout;
                                if (NetworkUtils.isOnline()) {
                                    showNoContent(channelTextView);
                                } else {
                                    permissionHelper.showNoConnectionDialog(FullscreenTvPlayerActivity.this);
                                    stopOnNetworkLoss();
                                }

                            } else if (exception instanceof PlaybackStreamNotFoundException) {
                                // An HTTP response code from the data source, such as 403, selects
                                // the message through showNoContentWithCode.
                                if (exception.getCause() != null
                                        && exception.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                                    HttpDataSource.InvalidResponseCodeException cause = (HttpDataSource.InvalidResponseCodeException) exception.getCause();
                                    showNoContentWithCode(channelTextView, cause.responseCode);
                                    eventAction = R.string.analytics_event_error_stream_not_found;
                                } else {
                                    showNoContent(channelTextView);
                                    eventAction = R.string.analytics_event_error_stream_not_found;
                                }
                            } else if (exception instanceof PlaybackDrmException || exception instanceof PlaybackUnknownException) {
                                // DRM and unknown errors share code 1000 but report different
                                // analytics actions.
                                eventAction = (exception instanceof PlaybackDrmException)
                                        ? R.string.analytics_event_error_stream_сant_play_drm
                                        : R.string.analytics_event_error_stream_сant_play;
                                showNoContentWithCode(channelTextView, 1000);
                            } else {
                                eventAction = R.string.analytics_event_error_stream_not_available;
                                showNoContent(channelTextView);
                            }
                            configProvider.trackEventByResource(R.string.analytics_category_errors, eventAction, eventTitle);
                            if (currentEpg != null) {
                                Timber.d("currentEpg: %s", currentEpg.toString());
                            }
                            if (currentChannel != null) {
                                Timber.d("currentChannel: %s", currentChannel.toString());
                            }
                            Timber.w(exception);
                        }
                    }
                }
            });
            player.setTitleInfo(currentEpg.getName(), currentEpg.getGenreName());
            resumePlayback();
            sendOpenAnalytics(channel, epg);
        }
    }

    /**
     * Position saver reading the current player and programme on each call, so it follows
     * programme switches. Must exist before initFromIntent and refreshPlayback, which pause and
     * save through it.
     */
    private void initPlaybackController() {
        playbackController = new MediaPositionSaver(this) {

            @Override
            public PlayerView getPlayer() {
                return player;
            }

            @Override
            public long getMediaId() {
                // Saves are keyed by the programme's channel id, or 0 with no programme.
                return currentEpg != null ? currentEpg.getChannelId() : 0;
            }

            @Override
            public Date getStartDate() {
                return currentEpg != null ? currentEpg.getStartDate() : null;
            }

            @Override
            public long getDuration() {
                return currentEpg != null ? currentEpg.getDuration() : 0;
            }
        };
    }

    /**
     * Fullscreen toggle from the player: it always reports ready, and a state change leaves with
     * the result intent.
     */
    private PlaybackCallback fullscreenController = new PlaybackCallback() {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void onStateChanged() {
            finishWithResult();
        }
    };

    /**
     * The status bar counts as visible when SYSTEM_UI_FLAG_FULLSCREEN is cleared. Controls are
     * restored only if no fragment took them over (controlsShown).
     */
    final void onSystemUiVisibilityChanged(int visibility) {
        final boolean statusBarVisible = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        if (statusBarVisible && controlsShown) {
            if (player != null) {
                player.setControlsVisible(true);
                applyPlayerPadding();
            }
        }
    }

    /**
     * Reads the current fields rather than the arguments, and sends nothing while either field is
     * null.
     */
    private void sendOpenAnalytics(Channel2 channel, Epg epg) {
        if (currentChannel == null || currentEpg == null) {
            return;
        }
        String category = getString(R.string.analytics_category_tv_player, currentChannel.getName());
        configProvider.trackEvent(category, getString(R.string.analytics_event_player_open), currentEpg.getName());
    }

    final void onBuyClick(View view) {
        sendSkuRequest();
    }

    final void onSubscribeClick(View view) {
        // Request code 1102 with a JSON payload of the package's server id and name.
        PurchaseItem purchaseItem = new PurchaseItem(currentProgram.getServerId(), currentProgram.name);
        router.buySku(this, currentProgram.getAndroidId(), purchaseItem.toJson(), 1102);
    }

    static void onBreakViewClick(View view) {
        // Consumes the click.
    }

    static void onPaidViewClick(View view) {
        // Consumes the click.
    }

    static void onPlayerClick(View view) {
        // Consumes the click.
    }

    /**
     * Opens the info fragment for the current programme. The position hint is -1 for the first
     * item, 1 for the last or next-to-last, and 0 otherwise. With a null list, index 0 gives -1
     * before size is read. With 5 items, index 3 or 4 gives 1.
     */
    final void onInfoClick(View view) {
        hideSideViews();
        updateBackVisibility();
        controlsShown = false;
        int index = indexOfEpg(currentEpg, epgList);
        int position = 0;
        if (index < 1) {
            position = -1;
        } else if (index > epgList.size() - 2) {
            position = 1;
        }
        currentFragment = EpgInfoFragment.newInstance(currentChannel, currentEpg, new Date(currentEpg.getStartDate().getTime()), position);
        showFragment(true, EpgInfoFragment.class.getName());
        if (player != null && !playbackError) {
            player.hideControlsDelayed();
        }
    }

    final void onBackClick(View view) {
        onBackPressed();
    }

    final void onDvrClick(View view) {
        finishWithPaymentResult();
    }

    /**
     * Reloads the channel's programme list for the current programme's date. It needs channel,
     * programme and control panel, and the subscription is added to subscriptions.
     */
    private void loadProgramInfo() {
        if (currentChannel == null || currentEpg == null || controlPanel == null) {
            return;
        }

        rx.Subscription subscription = epgInteractor.loadAt(currentChannel.getServerId(), new Date(currentEpg.getStartDate().getTime()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setEpgList, FullscreenTvPlayerActivity::logEpgError);
        subscriptions.add(subscription);
    }

    /**
     * The DVR notice shows only for non-DVR channels; tapping it ends with the payment result.
     */
    private void updateBackVisibility() {
        backButton.setVisibility(View.VISIBLE);

        dvrNotifyView.setVisibility(
                currentChannel == null || currentChannel.isOttDvr()
                        ? View.INVISIBLE
                        : View.VISIBLE
        );
    }

    private String currentEpgTitle() {
        return currentEpg != null ? currentEpg.getName() : null;
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    private MediaPositionSaver playbackController;

    /**
     * Saves a PAUSE position before releasing the engine, so the saver can still read the player.
     */
    private void pausePlayback() {
        if (player != null) {
            playbackController.savePosition(true, "PAUSE");
            player.release();
        }
    }

    /**
     * Prepares the player, autoplaying only in state 111, and seeks with the same bounds as the
     * readiness listener. Only the "use_mobile_internet" setting and Wi-Fi are checked here, not
     * whether the device is online.
     */
    private void resumePlayback() {
        if (player != null) {
            try {
                boolean useMobile = profileManager.getBoolean("use_mobile_internet", true);
                if (useMobile || NetworkUtils.isWifi(this)) {
                    player.prepare(playerState == 111);
                    if (seekPosition > 0 && seekPosition <= currentEpg.getFinishDate().getTime() - currentEpg.getStartDate().getTime()) {
                        player.getMediaPlayerControl().seekTo(seekPosition);
                    }
                    if (seekPosition == 0 && restoreTvPosition != -1 && restoreTvPosition <= currentEpg.getFinishDate().getTime() - currentEpg.getStartDate().getTime()) {
                        player.getMediaPlayerControl().seekTo(restoreTvPosition);
                    }
                } else {
                    permissionHelper.showMobileInternetDialog(this);
                }
            } catch (NullPointerException e) {
                Timber.e(e, "PlayerView: Stream uri must not be null");
            }
        }
    }

    /**
     * Sets state 100 first, so a later prepare does not autoplay. It then pauses the engine and
     * stops periodic saves. Only DVR channels save a PAUSE position. Needs non-null player and
     * channel.
     */
    private void stopOnNetworkLoss() {
        playerState = 100;
        if (player.isPlayerAttached()) {
            player.getMediaPlayerControl().pause();
        }
        playbackController.stopPeriodicSave();
        if (currentChannel.isOttDvr()) {
            playbackController.savePosition(true, "PAUSE");
        }
    }

    private void refreshHeader() {
        updateBackVisibility();
    }

    /**
     * Hides the back button and DVR notice and clears control margins only when no fragment is on
     * screen.
     */
    private void hideSideViews() {
        if (currentFragment == null) {
            backButton.setVisibility(View.INVISIBLE);
            dvrNotifyView.setVisibility(View.INVISIBLE);
            clearPlayerPadding();
        }
    }

    private void clearPlayerPadding() {
        player.setControlsMargins(0, 0, 0, 0);
    }

    /**
     * Margins apply only below KitKat on devices with soft keys. Example: a 48 px navigation bar
     * in portrait gives margins (0, 48, 0, 0), and in landscape (0, 0, 0, 48).
     */
    private void applyPlayerPadding() {
        if (player != null) {
            if (ViewUtils.hasSoftMenuKey(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                boolean portrait = ViewUtils.isPortraitLayout(this);
                int navigationHeight = ViewUtils.getNavigationBarHeight(this);
                int left = 0;
                int top = portrait ? navigationHeight : 0;
                int right = 0;
                int bottom = portrait ? 0 : navigationHeight;
                player.setControlsMargins(left, top, right, bottom);
                setBackMargin(ViewUtils.getStatusBarHeight(this));
            }
        }
    }

    /**
     * Goes back one programme unless the current one is first or not found, since both give index
     * 0.
     */
    private void playPrevious() {
        int index = indexOfEpg(currentEpg, epgList);
        if (index > 0) {
            index -= 1;
            onContentSelected(currentChannel, epgList.get(index));
        }
    }

    /**
     * Moves forward only from a non-live programme. A live next programme is played from its
     * start.
     */
    private void playNext() {
        int index = indexOfEpg(currentEpg, epgList);
        if (!currentEpg.isLive() && epgList != null && index < epgList.size() - 1) {
            Epg nextEpg = epgList.get(++index);
            if (nextEpg.isLive()) {
                playFromStart = true;
            }
            onContentSelected(currentChannel, nextEpg);
        }
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public void openEpgActivity(Bundle bundle) {
        // The programme's age level is passed along, and requestRestartFromBreak is the callback
        // that resumes playback here.
        sessionManager.openChannelEpg(this, currentEpg.getAgeLevel(), this::requestRestartFromBreak, "GO_TO_EPG_FULLSCREEN", bundle);
    }

    @Override
    public void onItemClick(View view, Epg epg) {
        if (epgList != null) {
            int index = indexOfEpg(epg, epgList);
            if (index < epgList.size() - 1) {
                currentFragment = currentFragment();
                if (currentFragment instanceof EpgInfoFragment) {
                    ((EpgInfoFragment) currentFragment).updateEpg(currentChannel, epgList.get(index + 1), new Date(epg.getStartDate().getTime()));
                }
            }
            if (index >= epgList.size() - 2) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onContentSelected(Channel2 channel, Epg epg) {
        if (channel != null) {
            currentChannel = channel;
            hasOttDvr = channel.isOttDvr();
            epgTracker.setChannel(currentChannel);
        }
        currentEpg = epg;
        epgTracker.setEpg(currentEpg);
        getSupportFragmentManager().popBackStack(null, 1);
        currentFragment = null;
        seekPosition = 0;
        refreshPlayback();
    }

    @Override
    public void onItemReady(Epg epg) {
        currentEpg = epg;
        epgTracker.setEpg(epg);
        refreshPlayback();
        if (player != null) {
            player.setTitleInfo(currentEpg.getName(), currentEpg.getGenreName());
        }
    }

    /**
     * When purge is true the transaction is added to the back stack under className.
     * commitAllowingStateLoss lets it run after state was saved.
     */
    public void showFragment(boolean purge, String className) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (purge) {
            transaction.addToBackStack(className);
        }
        transaction.replace(R.id.fragmentContainer, currentFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the watch-more fragment in the container and hides the player's controls by clearing
     * controlsShown.
     */
    @Override
    public void onDismiss() {
        updateBackVisibility();
        controlsShown = false;
        currentFragment = WatchMoreFragment.newInstance();
        showFragment(true, TvChannelsEpgFragment.class.getName());
    }

    @Override
    public void onItemFocus(View view, Epg epg) {
        int index = indexOfEpg(epg, epgList);
        if (index > 0) {
            currentFragment = currentFragment();
            if (currentFragment instanceof EpgInfoFragment) {
                ((EpgInfoFragment) currentFragment).updateEpg(currentChannel, epgList.get(index - 1), new Date(epg.getStartDate().getTime()));
            }
        }
        if (index <= 1) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        updateBackVisibility();
        controlsShown = false;
        currentFragment = TvChannelsEpgFragment.newInstance(currentChannel, currentEpg);
        showFragment(true, TvChannelsEpgFragment.class.getName());
    }

    @Override
    protected void onDataUpdated() {
        super.onDataUpdated();
        if (needsPriceReload) {
            loadPrice();
            needsPriceReload = false;
        }
    }

    /**
     * Result type 1003 tells the caller to continue with payment.
     */
    public void finishWithPaymentResult() {
        Bundle argsBundle = new Bundle();
        argsBundle.putInt("result_type", 1003);
        Intent result = new Intent();
        result.putExtras(argsBundle);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Callback after the EPG screen's age check. It marks the current programme as checked so
     * refreshPlayback starts playback instead of requesting the EPG screen again.
     */
    public void requestRestartFromBreak() {
        isPinChecked = true;
        pinCheckedEpgId = currentEpg.getServerId();
        loadProgramInfo();
        refreshPlayback();
    }

    @Override
    public void onControlsShow() {
        refreshHeader();
    }

    @Override
    public void onControlsHide() {
        hideSideViews();
        ViewUtils.hideSystemUi(getWindow());
    }

    /**
     * A fragment implementing BackPressHandler may claim the press; it is then popped and controls
     * return when none remain. Otherwise the activity finishes with the result intent.
     */
    @Override
    public void onBackPressed() {
        controlsShown = true;
        Fragment fragment = currentFragment();
        boolean handled = fragment != null && fragment instanceof BackPressHandler
                && ((BackPressHandler) fragment).handleBackPress();
        if (handled) {
            getSupportFragmentManager().popBackStackImmediate();
            currentFragment = currentFragment();
            if (currentFragment == null && player != null && !playbackError) {
                player.setControlsVisible(true);
            }
        } else {
            setResult(Activity.RESULT_OK, buildResultIntent());
            finish();
        }
    }

    /**
     * Order matters: injection before any use, the playback controller before pausing or saving,
     * views before initFromIntent (which uses backButton), and refreshPlayback last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuadenexApp.getInstance().getComponent().inject(this);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        setContentView(R.layout.fullscreen_tv_player_activity);

        initPlaybackController();

        playerLayout = (ViewGroup) findViewById(R.id.player_layout);
        backButton = (TextView) this.findViewById(R.id.back);
        dvrNotifyView = (TextView) this.findViewById(R.id.tv_dvr_notify);
        dvrNotifyView.setOnClickListener(this::onDvrClick);

        initFromIntent(savedInstanceState);
        refreshPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (breakTimer != null) {
            breakTimer.quit();
        }
        messageHandler.setActivity(null);
        playbackController.getSubscriptions().unsubscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playbackError) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            if (currentFragment == null && DpadKeyChecker.isDpadKey(keyCode) && player != null) {
                if (!player.isControlsShowing() && !playbackError) {
                    player.onHostStop();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (restoreTvPosition == -1 && player != null && player.isPlayerAttached()) {
            restoreTvPosition = player.getMediaPlayerControl().getCurrentPosition();
        }
        pausePlayback();
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "unregisterReceiver: ");
        }
        playerStateHelper.disable();

        messageHandler.pause2();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
        registerConnectivityReceiver();

        if (DeviceInfo.isNotBigTablet()) {
            lastNetworkType = -1;
            playerStateHelper.enable();
        }
        configProvider.trackScreen(getResources().getString(R.string.analytics_tvplayer_screen));

        messageHandler.setActivity(this);
        messageHandler.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("restoreTvPosition", restoreTvPosition);
        outState.putInt("player_state", playerState);
    }

}
