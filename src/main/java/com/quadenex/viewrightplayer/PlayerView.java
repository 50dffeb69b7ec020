/*
 * Hosts an ExoPlayer-based HLS player inside a FrameLayout. It inflates the player layout,
 * attaches a secure SurfaceView, a subtitle layer, an overlay controller and a settings menu, and
 * routes touch and key input to them. A caller sets the content uri, headers and service settings,
 * then calls prepare, which reaches openStream and builds a MediaControl from buildRenderer, with
 * this view and an AnalyticsTracker registered as listeners. Player callbacks update the shared
 * fields playbackState, playerNotPrepared, innerPlayerInitialized and readinessReported, which
 * decide when the preloader, controls, quality list and readiness and error listeners react.
 * release stores the current position and drops the player, so the next prepare builds a new one
 * and seeks back to that position.
 */
package com.quadenex.viewrightplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.metadata.id3.GeobFrame;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.metadata.id3.PrivFrame;
import com.google.android.exoplayer.metadata.id3.TxxxFrame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.util.Util;
import com.quadenex.viewrightplayer.interfaces.MediaControlProvider;
import com.quadenex.viewrightplayer.interfaces.PlaybackCallback;
import com.quadenex.viewrightplayer.interfaces.PlaybackControlCallback;
import com.quadenex.viewrightplayer.interfaces.SeekListener;
import com.quadenex.viewrightplayer.interfaces.StateCallback;
import com.quadenex.viewrightplayer.interfaces.ToggleCallback;
import com.quadenex.viewrightplayer.download.GestureHandler;
import com.quadenex.viewrightplayer.logging.VmxLog;
import com.quadenex.viewrightplayer.exceptions.PlaybackDrmException;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;
import com.quadenex.viewrightplayer.exceptions.PlaybackStreamNotFoundException;
import com.quadenex.viewrightplayer.exceptions.PlaybackTimeoutException;
import com.quadenex.viewrightplayer.exceptions.PlaybackUnknownException;
import com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException;
import com.quadenex.viewrightplayer.exceptions.ResourceNotFoundException;
import com.quadenex.viewrightplayer.exceptions.ViewRightWebClientException;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.quadenex.viewrightplayer.services.VmxService;
import com.quadenex.viewrightplayer.ui.views.AspectRatioWithCropFrameLayout;
import com.quadenex.viewrightplayer.ui.views.PlayerSettingsView;
import com.quadenex.viewrightplayer.ui.views.VideoControllerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View that plays an HLS stream
 */
public class PlayerView extends FrameLayout implements SurfaceHolder.Callback,
        MediaControlProvider, GestureHandler.GestureCallback,
        MediaControl.CueListener, MediaControl.PlayerEventListener,
        MediaControl.MetadataListener, MediaControl.InitListener {

    /**
     * Log tag shared by every VmxLog call in this class.
     */
    private static final String TAG = "ViewRightPlayer";

    /**
     * Controls visibility change listener interface
     */
    public interface ControlsVisibilityListener {
        /**
         * Invoke when controls showing
         */
        void onControlsShow();

        /**
         * Invoke when controls hiding
         */
        void onControlsHide();
    }

    /**
     * Readiness state change listener interface
     */
    public interface ReadinessStateListener {
        /**
         * Invoke when player is ready for use
         */
        void onReadinessReady();

        /**
         * Invoke when player is no longer ready for use
         */
        void onReadinessLost();
    }

    /**
     * Receives the controller's next and previous button clicks; setNextPrevListener wraps each
     * method in its own click listener.
     */
    public interface NextPrevListener {

        void onNext();

        void onPrevious();
    }

    /**
     * Player state change listener interface
     */
    public interface PlaybackStateListener {
        /**
         * Invoke when player is ready to replay
         */
        void onReady();

        /**
         * Invoke when some error occurred
         */
        void onError(PlaybackException error);
    }

    /**
     * Player ended listener interface
     */
    public interface PlaybackEndedListener {
        /**
         * Invoke when player has been ended
         */
        void onEnded();
    }

    /**
     * Null until openStream creates it, and null again after releasePlayer. Methods such as
     * setBackgrounded, toggleSubtitles and updateSubtitlesState use it without a null check, so
     * they need a stream opened first.
     */
    protected MediaControl player;

    /**
     * Holds the last value given to updateReadyState. onReady is sent only while it is false, so
     * once a call stores true, later calls with true send nothing.
     */
    private boolean statePending = false;

    /**
     * Makes onReadinessReady fire once per player lifetime. Whichever of onInnerPlayerInitialized,
     * onVmxError or onPlayerPrepared finds both conditions met sets it, and release clears it.
     */
    private boolean readinessReported = false;

    /**
     * Makes repeated release calls report onReadinessLost only once; prepare clears it after
     * playback starts.
     */
    private boolean released = false;

    private PlaybackStateListener playbackStateListener;

    private ReadinessStateListener readinessListener;

    private PlaybackEndedListener playbackEndedListener;

    /**
     * Receives the new scale mode value, 1 or 2, through onSeekTo whenever a double tap or the
     * controller toggle switches modes.
     */
    private SeekListener scaleModeListener;

    /**
     * Set by wrapPlayer for each newly built player and handed out by getMediaPlayerControl, which
     * first checks that player is not null.
     */
    private MediaController.MediaPlayerControl mediaPlayerControl;

    private VideoControllerView controls;

    private PlayerSettingsView menu;

    private ControlsVisibilityListener controlsVisibilityListener;

    /**
     * Selects the source built in buildRenderer. Only 1 is accepted; any other value, including
     * the default 0, makes buildRenderer throw IllegalStateException.
     */
    private int contentType;

    /**
     * Set by setContentUri from the download check and passed to the stream source, so
     * setContentUri must run before prepare.
     */
    private boolean offline = false;

    /**
     * Either the uri given to setContentUri or, for downloaded content, the local path
     * HlsContentHelper returned for it.
     */
    private String contentUri;

    /**
     * Position captured by releasePlayer. -1 means none; onPlayerPrepared seeks to any other
     * value.
     */
    private long savedPosition = -1;

    /**
     * Stored by prepare and passed by startPlayback as playWhenReady.
     */
    private boolean autoPlay = false;

    /**
     * Cleared by updateControlFlags when bit 4 of flags is set. While false, showPreloader and
     * hidePreloader leave the preloader view untouched.
     */
    private boolean preloaderEnabled = true;

    /**
     * When true, onMeasure forces the height to the measured width divided by aspectRatio.
     */
    private boolean fixedAspect;
    private double aspectRatio;

    /**
     * Root of the inflated player layout; the preloader, video frame, subtitles and surface are
     * looked up inside it.
     */
    private View layout;

    /**
     * Turns raw touches on this view into onSingleTap and onDoubleTap2 callbacks.
     */
    private GestureHandler touchHandler;

    // 1 - fit, 2 - zoom
    private int scaleMode = 1;
    /**
     * Cleared when the caller sets flag 0x40. Toggling the scale mode needs both this and
     * wideAspect to be true.
     */
    private boolean scaleAllowed = true;
    /**
     * Set by onVideoSizeChanged when the video and view aspect ratios differ by more than five
     * percent.
     */
    private boolean wideAspect = false;

    /**
     * Applies the video aspect ratio and the current scale mode to the surface it contains.
     */
    private AspectRatioWithCropFrameLayout videoFrame;

    private View preloader;

    private SurfaceView surfaceView;
    private SubtitleLayout subtitles;

    /**
     * Extra HTTP headers from addHeader, passed to the stream source in buildRenderer. Putting the
     * same name again replaces its earlier value.
     */
    private Map<String, String> requestHeaders;

    /**
     * Passed to VmxService.getInstance and MediaControl. setContentUri reads it too, so set it
     * before setContentUri and prepare.
     */
    private String vcasBootAddress;

    /**
     * Read together with vcasBootAddress wherever the service instance is fetched, so it must also
     * be set before setContentUri.
     */
    private String companyName;

    /**
     * Created, started and registered as player, info and error listener in openStream; stopped
     * and dropped in releasePlayer.
     */
    private AnalyticsTracker analytics;

    /**
     * Last ExoPlayer state from onPlayerStateChanged; the isState helpers and isPlayingOrBuffering
     * compare against it.
     */
    private int playbackState;

    /**
     * True from openStream or a playback error until the player first reaches ready or buffering.
     * While true, openStream resets the player and readiness is not reported.
     */
    private boolean playerNotPrepared;

    /**
     * Set when the inner player reports initialization or a VMX error. Readiness is reported only
     * when this flag and a prepared player are both present.
     */
    private boolean innerPlayerInitialized;

    /**
     * Player View constructor
     *
     * @param context     Application context
     * @param fixedAspect Should player use fixed aspect or not
     */
    public PlayerView(final Context context, boolean fixedAspect) {
        // Defaults the aspect ratio to 1.6, so with fixedAspect a view measured 1600 pixels wide
        // gets a height of 1000.
        this(context, fixedAspect, 1.6);
    }

    /**
     * @param context     Application context
     * @param fixedAspect Should player use fixed aspect or not
     * @param aspectRatio Player view aspect ratio
     */
    public PlayerView(final Context context, boolean fixedAspect, double aspectRatio) {
        // Passes no attribute set and style 0 to the full constructor.
        this(context, fixedAspect, aspectRatio, null, 0);
    }

    /**
     * @param context     Application context
     * @param attrs       Attribute list from xml
     * @param defStyle    Default style resource ref
     * @param fixedAspect Should player use fixed aspect or not
     */
    public PlayerView(final Context context, boolean fixedAspect, double aspectRatio,
                      final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // initViews installs a touch listener that reads touchHandler only when a touch arrives,
        // so assigning the handler just after still works.
        initViews(fixedAspect, aspectRatio);

        touchHandler = new GestureHandler(context);
        touchHandler.setListener(this);

        // Headers added before prepare end up in the map that buildRenderer hands to the stream
        // source.
        requestHeaders = new HashMap<>();
    }

    /**
     * If preloader exists need to show it or hide, depends on playing state
     */
    private void refreshPreloader() {
        // With no player, a tap toggles the preloader. With controls visible, it hides them and
        // shows the preloader if playback is under way. Otherwise it swaps the preloader for the
        // controls.
        if (player == null) {
            if (isPreloaderVisible()) {
                hidePreloader();
            } else if (preloaderEnabled) {
                showPreloader();
            }
        } else if (controls.isShowing()) {
            hideControlsDelayed();
            if (isPlayingOrBuffering()) {
                showPreloader();
            }
        } else {
            hidePreloader();
            showControls();
        }
    }

    /**
     * Hides the preloader, then shows the controls through showDefault, while keepControlsShown
     * uses show(0) for the paused, ended and not-autoplaying cases.
     */
    private void showControls() {
        hidePreloader();
        controls.showDefault();
    }

    private void keepControlsShown() {
        hidePreloader();
        controls.show(0);
    }

    /**
     * Show preloader while controls are hidden
     */
    private void showPreloader() {
        // Checks that controls are hidden, so this path never places the spinner over visible
        // controls.
        if (!controls.isShowing() && preloader != null && preloaderEnabled) {
            preloader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide preloader
     */
    private void hidePreloader() {
        if (preloader != null && preloaderEnabled) {
            preloader.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as visible only when the preloader is enabled and exists; refreshPreloader uses this
     * to decide between hiding and showing.
     */
    private boolean isPreloaderVisible() {
        return preloaderEnabled && preloader != null && preloader.getVisibility() == View.VISIBLE;
    }

    /**
     * Prepare renderer
     *
     * @param type Stream uri
     */
    private MediaControl.InitCallback buildRenderer(final String type, final boolean isLive, final OfflineHlsChunkSource.PlaylistListener playlistListener,
                                                    final OfflineHlsChunkSource.UriResolver uriResolver) {
        // The user agent combines the app context with a fixed application name.
        final String userAgent = Util.getUserAgent(getContext(), "ExoPlayerDemo");
        // Only content type 1 has a source. It receives the offline flag, headers, playlist
        // listener and uri resolver set earlier, plus a service instance fetched with the current
        // boot address and company name.
        switch (contentType) {
            case 1:
                return new ExoStreamSource(getContext(), userAgent, type, VmxService.getInstance(getContext(), vcasBootAddress, companyName), offline, isLive, requestHeaders, playlistListener, uriResolver);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    /**
     * Initialize all necessary views from layout
     */
    private void initViews(boolean fixedAspect, double aspectRatio) {
        this.fixedAspect = fixedAspect;
        this.aspectRatio = aspectRatio;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the XML root's layout attributes are dropped and addView
        // below gives it FrameLayout's default params.
        layout = layoutInflater.inflate(AppResources.Layout.player_layout, null);

        preloader = layout.findViewById(AppResources.Id.preloader);
        // preloaderEnabled still holds its initial true here, so the preloader starts as the
        // layout defines it.
        if (preloader != null && !preloaderEnabled) {
            preloader.setVisibility(View.GONE);
        }

        videoFrame = (AspectRatioWithCropFrameLayout) layout.findViewById(
                AppResources.Id.video_frame);
        // Returning false leaves each touch to the frame's own handling instead of consuming it in
        // this listener.
        videoFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        subtitles = (SubtitleLayout) layout.findViewById(AppResources.Id.subtitles);

        surfaceView = (SurfaceView) layout.findViewById(AppResources.Id.player_surface);
        // setSecure exists from API 17. It keeps the surface contents out of screenshots and off
        // non-secure displays.
        if (Build.VERSION.SDK_INT >= 17) {
            surfaceView.setSecure(true);
        }
        // This view's surface callbacks give the surface to the player on creation and clear it on
        // destruction.
        surfaceView.getHolder().addCallback(this);

        addView(layout);

        controls = new VideoControllerView(getContext());
        // Placeholder fullscreen callback that reports not ready and ignores state changes until
        // setFullscreenController replaces it.
        controls.setFullscreenControl(new PlaybackCallback() {
            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void onStateChanged() {

            }
        });
        // Reports enabled in zoom mode, 2. It switches only when scaling is allowed and the video
        // is wide, then tells the scale listener the new mode.
        controls.setScaleModeControl(new ToggleCallback() {
            @Override
            public boolean isEnabled() {
                return scaleMode == 2;
            }

            @Override
            public void onToggled() {
                if (scaleAllowed && wideAspect) {
                    toggleScaleMode();

                    if (scaleModeListener != null) {
                        scaleModeListener.onSeekTo(scaleMode);
                    }
                }
            }
        });
        controls.setAnchorView(this);
        // When controls fade out during playback or buffering, the preloader takes their place;
        // then the visibility listener is told.
        controls.setOnFadeOutListener(new VideoControllerView.OnFadeOutListener() {
            @Override
            public void onFadeOut() {
                if (isPlayingOrBuffering()) {
                    showPreloader();
                }

                if (controlsVisibilityListener != null) {
                    controlsVisibilityListener.onControlsHide();
                }
            }
        });
        // Forwards the controller's show event to the caller's visibility listener, if one is set.
        controls.setOnShowUpListener(new VideoControllerView.OnShowUpListener() {
            @Override
            public void onShowUp() {
                if (controlsVisibilityListener != null) {
                    controlsVisibilityListener.onControlsShow();
                }
            }
        });
        controls.setMenuControl(new VideoControllerView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                // The settings overlay covers the player until it is dismissed, which brings the
                // menu button back.
                if (menu.getParent() == null) {
                    controls.setMenuButtonVisibility(View.GONE);
                    addView(menu);
                }
            }
        });

        // menu is assigned after the menu-click callback above, which reads the field only when a
        // click happens.
        menu = new PlayerSettingsView(getContext());
        menu.show(this);
        // Dismissal restores the menu button hidden in onMenuClick and shows the controls again.
        menu.addDismissListener(new PlayerSettingsView.DismissListener() {
            @Override
            public void onDismiss() {
                controls.setMenuButtonVisibility(View.VISIBLE);
                controls.showDefault();
            }
        });
        // Play and pause do nothing here; only quality choice and the subtitle toggle are handled.
        menu.setOnMenuItemClickListener(new PlaybackControlCallback() {
            @Override
            public void onPlay() {

            }

            @Override
            public void onSeek(int time) {
                // the position of the chosen quality, which is its video track
                player.selectTrack(0, time);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onToggle() {
                // Switches subtitles on or off, then closes the settings overlay.
                toggleSubtitles();
                menu.dismiss();
            }
        });

        // Every touch on this view goes to the gesture handler, whose return value decides whether
        // the touch is consumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchHandler.handleTouch(event);
            }
        });
        // Only the media play/pause key goes to the controller; any other key returns false and
        // continues normal dispatch.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int code, KeyEvent event) {
                return code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        && controls.dispatchKeyEvent(event);
            }
        });
    }

    /**
     * Called only with true, from onPlayerReady. The first call sends onReady and later calls stay
     * silent.
     */
    private void updateReadyState(boolean isReady) {
        if (!statePending && playbackStateListener != null) {
            playbackStateListener.onReady();
        }
        statePending = isReady;
    }

    /**
     * CaptioningManager.getUserStyle needs API 19; updateCaptionStyle checks the SDK level before
     * calling this.
     */
    @TargetApi(19)
    private CaptionStyleCompat getUserCaptionStyleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    /**
     * Update captions style
     */
    private void updateCaptionStyle() {
        // Uses the system caption settings from API 19 on, and the library default below it.
        CaptionStyleCompat captionStyle = Util.SDK_INT >= 19 ?
                getUserCaptionStyleV19() : CaptionStyleCompat.DEFAULT;
        if (subtitles != null) {
            subtitles.setStyle(captionStyle);
        }
    }

    // Flag 64 hides the scale mode control
    private void setScaleModeControlsVisible(boolean visible) {
        // (0, 64) clears just bit 64 and (64, 64) sets just bit 64, so other control flags are
        // left as they were before refreshState redraws.
        if (visible) {
            controls.setControlFlagsMasked(0, 64);
        } else {
            controls.setControlFlagsMasked(64, 64);
        }

        controls.refreshState();
    }

    // Track type 2 is text
    private void updateSubtitlesState() {
        // Enables the menu's subtitle entry whenever any text track exists, selected or not.
        boolean hasUnselectedSubtitles = false;
        int count = player.getTrackCount(2);
        if (count > 0) {
            // it can be disabled
            hasUnselectedSubtitles = true;
        }
        menu.setSubtitlesEnabled(hasUnselectedSubtitles);
    }

    /**
     * With no text tracks nothing happens. If a track is selected, index -1 turns text off;
     * otherwise the first text track, index 0, is selected.
     */
    private void toggleSubtitles() {
        if (player.getTrackCount(2) != 0) {
            if (player.getSelectedTrack(2) >= 0) {
                player.selectTrack(2, -1);
            } else {
                player.selectTrack(2, 0);
            }
        }
    }

    /**
     * Any value other than 1 becomes 1, so the mode always settles at 1 or 2 before the frame
     * applies it.
     */
    private void toggleScaleMode() {
        if (scaleMode == 1) {
            scaleMode = 2;
        } else {
            scaleMode = 1;
        }

        videoFrame.setScaleMode(scaleMode);
    }

    @Override
    public void onInnerPlayerInitialized() {
        VmxLog.debug(TAG, "Inner player initialized");
        // The flag is set before the check, so if preparation already finished, readiness is
        // reported right here.
        innerPlayerInitialized = true;
        if (playerNotPrepared) {
            VmxLog.debug(TAG, "Player is not prepared yet");
        } else {
            VmxLog.debug(TAG, readinessReported ? "Readiness state already reported, skip" : "Report readinnes state");
        }
        // Readiness needs a prepared player, a listener and no earlier report; if preparation is
        // still pending, onPlayerPrepared reports it later.
        if (!playerNotPrepared && readinessListener != null && !readinessReported) {
            readinessListener.onReadinessReady();
            readinessReported = true;
        }
    }

    /**
     * Apply flags to player
     *
     * @param flags     Combination of flags
     * @param flagsMask A mask representing which flags to set
     */
    public void updateControlFlags(int flags, int flagsMask) {
        // 0x40 hides the scale mode control
        if ((flagsMask & 0x40) != 0) {
            // When the mask covers 0x40, the caller's bit decides scaleAllowed, and the bit is
            // then forced on if the video is not wide. For example, flags 0 with mask 0x40 and
            // wideAspect false still sends 0x40, so the toggle stays hidden.
            scaleAllowed = (flags & 0x40) == 0;

            boolean visible = scaleAllowed && wideAspect;
            if (!visible) {
                flags |= 0x40;
            }
        }

        // The preloader setting after refreshState reads bit 4 of flags whatever the mask holds,
        // so flags 0 with mask 0x40 also re-enables the preloader.
        controls.setControlFlagsMasked(flags, flagsMask);
        controls.refreshState();

        // 4 hides the preloader
        preloaderEnabled = ((flags & 4) == 0);
    }

    /**
     * Override this method to set aspect ratio of surface view
     *
     * @param width  Video width from player
     * @param height Video height from player
     */
    @Override
    public void onVideoSizeChanged(int width, int height, float pixRatio) {
        // Uses width times pixel ratio over height, with 1 when height is 0. For example,
        // 1920x1080 with ratio 1 gives about 1.778.
        float videoAspect = (float) (height == 0 ? 1 : (width * pixRatio) / height);
        videoFrame.setAspectRatio(videoAspect);
        videoFrame.setScaleMode(scaleMode);

        // Before layout the height is 0, so wideAspect keeps its old value until a later size
        // change.
        if (getHeight() != 0) {
            float viewAspect = ((float) getWidth()) / getHeight();

            // With video 1.778 and a 1600x1000 view at 1.6, 1 - 1.6/1.778 = 0.1, which is above
            // 0.05, so the view counts as wide and the scale control can show.
            wideAspect = 1 - (Math.min(viewAspect, videoAspect) / Math.max(viewAspect, videoAspect)) > 0.05;

            boolean visible = wideAspect && scaleAllowed;

            setScaleModeControlsVisible(visible);
        }
    }

    public void setControlsMargins(int top, int bottom, int left, int right) {
        // Builds new params carrying only the four margins and applies them through
        // setControlsLayoutParams.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = bottom;
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;

        setControlsLayoutParams(layoutParams);
    }

    /**
     * Wrap inner exoplayer to apply Facade pattern, contains WeakRef inside
     *
     * @param player Inner player ref
     */
    protected void wrapPlayer(MediaControl player) {
        // The control reaches the player through a WeakReference. Its methods return false or -1,
        // or do nothing, once that reference is cleared.
        mediaPlayerControl = new WeakPlayerControl(player);
    }

    /**
     * Override for custom error handling
     *
     * @param e Exception to processing
     */
    @Override
    public void onPlaybackError(Exception e) {
        // Marked unprepared first, so the next openStream resets the player even when no listener
        // is set.
        playerNotPrepared = true;
        if (playbackStateListener != null) {
            Throwable processedException = e;
            // ExoPlaybackException wraps the underlying failure; unwrapping lets the type checks
            // below see it.
            if (e instanceof ExoPlaybackException) {
                processedException = e.getCause();
            }

            PlaybackException playbackException;
            // A missing resource becomes a stream-not-found error, and an HTTP data source failure
            // becomes a timeout.
            if (processedException instanceof ResourceNotFoundException) {
                playbackException = new PlaybackStreamNotFoundException(processedException);
            } else if (processedException instanceof HttpDataSource.HttpDataSourceException) {
                playbackException = new PlaybackTimeoutException(processedException);
            } else if (processedException instanceof ViewRightWebClientException) {
                int code = ((ViewRightWebClientException) processedException).getCode();
                // Web client code 1 is reported as a timeout; every other code is reported as a
                // DRM failure. Types not matched above become an unknown error.
                if (code == 1) {
                    playbackException = new PlaybackTimeoutException(processedException);
                } else {
                    playbackException = new PlaybackDrmException(processedException);
                }
            } else {
                playbackException = new PlaybackUnknownException(processedException);
            }
            playbackStateListener.onError(playbackException);
        }
    }

    public void addHeader(String name, String value) {
        // Affects only players built after this call, since buildRenderer passes the map when the
        // player is created.
        requestHeaders.put(name, value);
    }

    /**
     * Override this method for custom renderer preparation
     *
     * @param contentUrl Stream uri
     * @param isLive     Is live stream or not
     */
    protected void openStream(String contentUrl, boolean isLive, boolean playWhenReady, OfflineHlsChunkSource.PlaylistListener playlistListener,
                              OfflineHlsChunkSource.UriResolver uriResolver) {
        // Reached from prepare when contentUri is null and no state listener is set.
        if (contentUrl == null) {
            throw new NullPointerException("PlayerView: Stream uri must not be null");
        }

        // The player is built once and reused by later calls until releasePlayer clears it.
        if (player == null) {
            player = new MediaControl(buildRenderer(contentUrl, isLive, playlistListener, uriResolver), getContext(), vcasBootAddress, companyName);
            wrapPlayer(player);

            // listen to playback events
            player.addPlayerListener(this);
            // The listeners are registered before playerNotPrepared is set, and the analytics
            // tracker follows this view as a player listener.
            player.setCueListener(this);
            player.setMetadataListener(this);
            // Set so that onPlayerStateChanged treats the first ready or buffering state as
            // completed preparation.
            playerNotPrepared = true;
            controls.setMediaPlayerControlHolder(this);
            controls.setEnabled(true);

            analytics = new AnalyticsTracker();
            analytics.start();
            player.addPlayerListener(analytics);
            player.setInfoListener(analytics);
            player.setErrorListener(analytics);

            // Set last; its callbacks, onInnerPlayerInitialized and onVmxError, supply the other
            // half of the readiness condition.
            player.setInitListener(this);
        }

        // A player that is new or had an error is reset before its surface and play flag are set.
        if (playerNotPrepared) {
            player.reset();
        }
        // The surface may not exist yet; in that case surfaceCreated hands it to the player later.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);

        // Without autoplay, the controls are kept up so the user can start playback.
        if (!playWhenReady) {
            keepControlsShown();
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Cues are dropped when the layout has no subtitle view.
        if (subtitles != null) {
            subtitles.setCues(cues);
        }
    }

    /**
     * Prepares the player for the current stream uri.
     * Reports an error to the playback state listener if stream uri is not defined
     */
    public void prepare(boolean autoPlay) {
        VmxLog.debug(TAG, "Prepare player, autoplay: " + autoPlay);
        // With a null uri and a listener, only the error is reported. With a null uri and no
        // listener, startPlayback reaches openStream, which throws NullPointerException.
        if (contentUri == null && playbackStateListener != null) {
            playbackStateListener.onError(new PlaybackStreamNotFoundException("Stream uri must not be null"));
        } else {
            updateCaptionStyle();
            this.autoPlay = autoPlay;

            // released is cleared only after startPlayback returns, so an exception from
            // openStream leaves it unchanged.
            startPlayback();
            released = false;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Stored before anything else, because every isState helper below reads this field.
        this.playbackState = playbackState;
        // The first ready or buffering state after openStream or an error completes preparation:
        // qualities are listed, the saved position is restored and readiness may be reported.
        if (playerNotPrepared && isReadyOrBuffering()) {
            onPlayerPrepared();
        }

        controls.refreshState();

        // Ended is checked first, then playing or buffering, then ready, so only one of the three
        // handlers runs per callback.
        if (isStateEnded()) {
            onPlaybackEnded();
        } else if (isPlayingOrBuffering()) {
            showPreloaderOnly();
        } else if (isStateReady()) {
            onPlayerReady(playWhenReady);
        }
    }

    /**
     * The position is saved and the player dropped before listeners hear of the loss; clearing
     * readinessReported lets the next player report readiness again.
     */
    public void release() {
        VmxLog.debug(TAG, "Release player");
        releasePlayer();
        if (readinessListener != null && !released) {
            readinessListener.onReadinessLost();
            released = true;
        }
        readinessReported = false;
    }

    @Override
    public void onVmxError(Exception exception) {
        VmxLog.debug(TAG, "Some VMX error, skip it");
        // The error only logs; it counts as initialization, so readiness can still be reported
        // when the player is prepared.
        innerPlayerInitialized = true;
        if (playerNotPrepared) {
            VmxLog.debug(TAG, "Player is not prepared yet");
        } else {
            VmxLog.debug(TAG, readinessReported ? "Readiness state already reported, skip" : "Report readinnes state");
        }
        // Same rule as onInnerPlayerInitialized: a prepared player, a listener and no earlier
        // report.
        if (!playerNotPrepared && readinessListener != null && !readinessReported) {
            readinessListener.onReadinessReady();
            readinessReported = true;
        }
    }

    public void setTitleInfo(String title, String description) {
        controls.setTitleAndDescription(title, description);
    }

    /**
     * To receive timed metadata embedded within the stream.
     * @param metadata A list of parsed ID3 frames.
     */
    @Override
    public void onMetadata(List<Id3Frame> metadata) {
        // Frames are only logged. TXXX, PRIV and GEOB frames log their own fields, and any other
        // frame logs just its id.
        for (Id3Frame id3Frame : metadata) {
            if (id3Frame instanceof TxxxFrame) {
                TxxxFrame txxxFrame = (TxxxFrame) id3Frame;
                VmxLog.info(TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s",
                        txxxFrame.id, txxxFrame.description, txxxFrame.value));
            } else if (id3Frame instanceof PrivFrame) {
                PrivFrame privFrame = (PrivFrame) id3Frame;
                VmxLog.info(TAG, String.format("ID3 TimedMetadata %s: owner=%s",
                        privFrame.id, privFrame.owner));
            } else if (id3Frame instanceof GeobFrame) {
                GeobFrame geobFrame = (GeobFrame) id3Frame;
                VmxLog.info(TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
            } else {
                VmxLog.info(TAG, String.format("ID3 TimedMetadata %s", id3Frame.id));
            }
        }
    }

    /**
     * Override for custom ready behaviour
     */
    protected void onPlayerReady(boolean positionDiscontinuity) {
        // onPlayerStateChanged passes its playWhenReady as this argument. So the ready listener is
        // told only when playback is set to proceed, and the subtitle menu entry is refreshed on
        // every ready state.
        hidePreloader();
        updateSubtitlesState();

        if (positionDiscontinuity) {
            updateReadyState(true);
        }
    }

    /**
     * Set if we need to show video controls or not
     *
     * @param visible True if visible false otherwise
     */
    public void setControlsVisible(boolean visible) {
        // Both branches show the controls: true uses showControls, and false uses
        // keepControlsShown with show(0).
        if (visible) {
            showControls();
        } else {
            keepControlsShown();
        }
    }

    /**
     * Return true if the player created and holding inner ExoPlayer object, false otherwise
     */
    public boolean isPlayerAttached() {
        return player != null;
    }

    public void resetSavedPosition() {
        // With -1, the next prepared player starts from the stream's default position instead of
        // the one saved by releasePlayer.
        savedPosition = -1;
    }

    // GestureCallback
    @Override
    public boolean onSingleTap() {
        // A tap always counts as handled; refreshPreloader decides what becomes visible.
        refreshPreloader();

        return true;
    }

    @Override
    public boolean onDoubleTap2() {

        // Same gate as the controller toggle, but this path also calls refreshState so the toggle
        // icon follows the new mode.
        if (scaleAllowed && wideAspect) {
            toggleScaleMode();

            if (scaleModeListener != null) {
                scaleModeListener.onSeekTo(scaleMode);
            }

            controls.refreshState();
        }
        return true;
    }

    /**
     * This is custom method, we don't want to override system prepared listener
     * To save logic structure for playback prepared we use our own listener
     */
    protected void onPlayerPrepared() {
        VmxLog.debug(TAG, "Player prepared, restored position: " + savedPosition);
        // Cleared first, so later state callbacks do not repeat this setup.
        playerNotPrepared = false;
        // The stream's video tracks, now known: "Auto" for the adaptive one, then one per variant.
        // The menu checks the first row, and a row's position is its track.
        List<Object> qualities = new ArrayList<>();
        // For an adaptive track plus 720 and 1080 variants, the list reads Auto, 720p, 1080p, and
        // row positions match track indices for selectTrack(0, row).
        for (int i = 0; i < player.getTrackCount(0); i++) {
            MediaFormat format = player.getExoPlayer().getTrackFormat(0, i);
            qualities.add(format.adaptive ? "Auto" : format.height + "p");
        }
        menu.setQualities(qualities);
        // Seeks through the weak control to the position saved by releasePlayer, restoring
        // playback after a release and prepare.
        if (savedPosition != -1) {
            getMediaPlayerControl().seekTo((int) savedPosition);
        }
        if (!isInnerPlayerInitialized()) {
            VmxLog.debug(TAG, "Player is not initialized yet, probably still await for vmx");
        } else {
            VmxLog.debug(TAG, readinessReported ? "Readiness state already reported, skip" : "Report readinnes state");
        }
        // Reports readiness here only if the inner player has already initialized; otherwise
        // onInnerPlayerInitialized or onVmxError reports it later.
        if (readinessListener != null && isInnerPlayerInitialized() && !readinessReported) {
            readinessListener.onReadinessReady();
            readinessReported = true;
        }
    }

    // Getters & setters

    /**
     * @return Return current played content uri
     */
    public String getContentUri() {
        return contentUri;
    }

    public int getControlFlags() {
        // Adds bit 64 when the caller disallowed scaling, so the returned flags reflect that even
        // if the controller's copy was changed elsewhere.
        int flags = controls.getControlFlags();
        if (!scaleAllowed) {
            flags |= 64;
        }

        return flags;
    }

    /**
     * @return Player interface for external use
     * @throws com.quadenex.viewrightplayer.exceptions.PlayerIsNotInitializedException if inner player is not prepared
     */
    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() throws PlayerIsNotInitializedException {
        // Throws whenever no player is attached, including after release, instead of returning the
        // old weak wrapper.
        if (player == null) {
            throw new PlayerIsNotInitializedException("PlayerView: Player is not initialized");
        }
        return getMediaPlayerControlInner();
    }

    /**
     * @return Player interface for inner use
     */
    protected MediaController.MediaPlayerControl getMediaPlayerControlInner() {
        return mediaPlayerControl;
    }

    /**
     * @return Video controls view interface
     */
    protected VideoControllerView getMediaPlayerControlView() {
        return controls;
    }

    protected void onPlaybackEnded() {
        // The ended listener runs first, then the controls are kept up so replay is reachable.
        if (playbackEndedListener != null) {
            playbackEndedListener.onEnded();
        }

        keepControlsShown();
    }

    protected void showPreloaderOnly() {
        // Subclasses can override this to change what happens during playback or buffering.
        showPreloader();
    }

    protected void startPlayback() {
        // Always opens as non-live with no playlist listener or uri resolver; subclasses can
        // override this to supply them.
        openStream(contentUri, false, autoPlay, null, null);
    }

    protected void releasePlayer() {
        if (player != null) {
            // The position must be read before release; onPlayerPrepared seeks back to it on the
            // next prepare.
            savedPosition = player.getCurrentPosition();
            player.release();
            player = null;
            // Subclass hook, run after the field is cleared but before the controller and
            // analytics are detached.
            onPlayerReleased();
            controls.setMediaPlayerControlHolder(null);
            analytics.stop();
            analytics = null;
        }
    }

    protected void onPlayerReleased() {

    }

    /**
     * Show controls and focus the fullscreen button
     */
    public void onHostStart() {
        // Shows the controls through showDefault, then moves focus to the fullscreen button.
        showControls();

        controls.focusFullscreenButton();
    }

    /**
     * Show controls and focus the play/pause button
     */
    public void onHostStop() {
        // Shows the controls the same way as onHostStart but focuses the play/pause button.
        showControls();

        controls.focusPlayPauseButton();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the width the parent allows. The second re-measures children with
        // that exact width and height width / aspectRatio, e.g. 1280 / 1.6 = 800.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (fixedAspect) {
            int parentWidth = getMeasuredWidth();
            int calculatedHeight = (int) (parentWidth / aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY));
        }
    }

    /**
     * Hide controls
     */
    public void hideControlsDelayed() {
        // Calls hide directly; the name's delay is whatever the controller's hide applies.
        controls.hide();
    }

    public boolean isControlsShowing() {
        return controls.isShowing();
    }

    /**
     * Check if player is in playback or buffering state
     */
    protected boolean isPlayingOrBuffering() {
        // True when there is no player or the control reports playing, and the last state is idle,
        // preparing or buffering; ready and ended always give false.
        return (player == null || player.getPlayerControl().isPlaying())
                && (playbackState == ExoPlayer.STATE_IDLE
                || playbackState == ExoPlayer.STATE_PREPARING
                || playbackState == ExoPlayer.STATE_BUFFERING);
    }

    protected boolean isStateReady() {
        return playbackState == ExoPlayer.STATE_READY;
    }

    protected boolean isStateBuffering() {
        return (playbackState == ExoPlayer.STATE_BUFFERING);
    }

    protected boolean isReadyOrBuffering() {
        // Either state means the stream has loaded enough for onPlayerStateChanged to treat
        // preparation as done.
        return isStateReady() || isStateBuffering();
    }

    protected boolean isStateEnded() {
        return playbackState == ExoPlayer.STATE_ENDED;
    }

    protected boolean isInnerPlayerInitialized() {
        return innerPlayerInitialized;
    }

    public void setBackgrounded(boolean isBackgrounded) {
        // Needs an attached player; mutes while backgrounded and unmutes on return.
        player.setMuted(isBackgrounded);
    }

    public void setBottomRightControlPanel(View bottomPanel) {
        if (controls != null) {
            controls.setBottomRightPanel(bottomPanel);
        }
    }

    /**
     * Set company name
     *
     * @param companyName String value
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContentType(int type) {
        contentType = type;
    }

    /**
     * Set stream url to play
     */
    public void setContentUri(String contentUri) {
        VmxLog.debug(TAG, "Set stream uri: " + contentUri);
        // For downloaded content the parameter is replaced by the local path, and that value is
        // what the field stores.
        try {
            if(HlsContentHelper.isDownloaded(getContext(), contentUri)) {
                offline = true;
                contentUri = HlsContentHelper.getContentPath(getContext(), contentUri);
                VmxLog.debug(TAG, "Stream stored offline, set vmx offline mode");
                VmxLog.debug(TAG, "Stream offline path: " + contentUri);
                // The service's offline mode follows the download check, so it matches the offline
                // flag given to the stream source.
                VmxService.getInstance(getContext(), vcasBootAddress, companyName).setOfflineMode(true);
            } else {
                offline = false;
                VmxLog.debug(TAG, "Stream is not stored, continue with online");
                VmxService.getInstance(getContext(), vcasBootAddress, companyName).setOfflineMode(false);
            }
        } catch (Exception e){
            VmxLog.debug(TAG, e.toString());
            // fallback
            VmxLog.debug(TAG, "Continue with online due an error");
            offline = false;
            VmxService.getInstance(getContext(), vcasBootAddress, companyName).setOfflineMode(false);
        }

        this.contentUri = contentUri;
    }

    /**
     * You can apply some control flags to player and customize it view
     *
     * @param controlFlags Combination of control flags, applied with a full mask
     */
    public void setControlFlags(int controlFlags) {
        // A mask of -1 has every bit set, so every flag, including 0x40 and 4, is taken from
        // controlFlags.
        updateControlFlags(controlFlags, -1);
    }

    /**
     * Set layout params to process them in controls
     *
     * @param layoutParams Layout params for the controls view
     */
    public void setControlsLayoutParams(FrameLayout.LayoutParams layoutParams) {
        // Applies the params to the controller view, the path setControlsMargins uses too.
        controls.setLayoutParams(layoutParams);
    }

    /**
     * Register a listener to be notified about controls visibility changes
     *
     * @param listener The listener to be notified
     */
    public void setControlsVisibilityChangeListener(ControlsVisibilityListener listener) {
        controlsVisibilityListener = listener;
    }

    public void setFullscreenController(PlaybackCallback fullscreenControl) {
        // Re-anchoring after the swap keeps the controller attached to this view, as initViews
        // does.
        if (controls != null) {
            controls.setFullscreenControl(fullscreenControl);
            controls.setAnchorView(this);
        }
    }

    public void setMute(boolean isMute) {
        // Does nothing before openStream or after release; the mute is not kept for a later
        // player.
        if (player != null) {
            player.setAudioMuted(isMute);
        }
    }

    public void setNextPrevListener(final NextPrevListener nextPrevListener) {
        if (controls != null) {
            // Null clears both buttons' listeners; otherwise each button calls its matching
            // method.
            if (nextPrevListener == null) {
                controls.setNextPrevListeners(null, null);
            } else {
                controls.setNextPrevListeners(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextPrevListener.onNext();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextPrevListener.onPrevious();
                    }
                });
            }
        }
    }

    /**
     * Set playback control play/pause menu item callback
     *
     * @param menuListener callback for play/pause behaviour
     */
    public void setOnMenuItemClickListener(PlaybackControlCallback menuListener) {
        // Passes the callback to the settings menu, through the same setter initViews used for
        // quality and subtitle handling.
        menu.setOnMenuItemClickListener(menuListener);
    }

    /**
     * Register a listener to be notified about playback ended
     *
     * @param listener The listener to be notified
     */
    public void setOnPlaybackEndedListener(PlaybackEndedListener listener) {
        playbackEndedListener = listener;
    }

    /**
     * Register a listener to be notified about playback state changes
     *
     * @param listener The listener to be notified
     */
    public void setOnPlaybackStateListener(PlaybackStateListener listener) {
        playbackStateListener = listener;
    }

    /**
     * Register a listener to be notified about scale mode changes
     *
     * @param listener The listener to be notified
     */
    public void setOnScaleModeChangeListener(SeekListener listener) {
        scaleModeListener = listener;
    }

    /**
     * Set playback control play/pause button callback
     *
     * @param playPauseListener callback for play/pause behaviour
     */
    public void setPlayPauseController(StateCallback playPauseListener) {
        if (controls != null) {
            controls.setPlayPauseControl(playPauseListener);
        }
    }

    /**
     * Register a listener to be notified about readiness changes
     *
     * @param listener The listener to be notified
     */
    public void setReadinessStateChangeListener(ReadinessStateListener listener) {
        readinessListener = listener;
    }

    public void setSeekbarVisibility(boolean visible) {
        // Applied directly to the controller, with no player needed.
        controls.setSeekbarVisibility(visible);
    }

    public void setTopRightControlPanel(View topPanel) {
        if (controls != null) {
            controls.setTopRightPanel(topPanel);
        }
    }

    /**
     * Set vcas boot address for play own VCAS streams
     *
     * @param vcasBootAddress String value
     */
    public void setVCASBootAddress(String vcasBootAddress) {
        this.vcasBootAddress = vcasBootAddress;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // Hands the new surface to an existing player; if no player exists yet, openStream
            // sets the surface itself.
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the player from a surface that is going away, so it does not render to a
            // destroyed surface.
            player.clearSurface();
        }
    }

    /**
     * Adapts the weak player reference to MediaPlayerControl for the controller and callers, and
     * refreshes and shows the controls after pause and start.
     */
    protected class WeakPlayerControl implements MediaController.MediaPlayerControl {

        /**
         * Weak, so this wrapper does not keep the player reachable.
         */
        private final WeakReference<MediaControl> playerRef;

        public WeakPlayerControl(MediaControl player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public boolean canPause() {
            // Without a player, pausing and both seek directions report false.
            MediaControl player = playerRef.get();
            if (player == null) {
                return false;
            }

            return player.getPlayerControl().canPause();
        }

        @Override
        public boolean canSeekBackward() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return false;
            }

            return player.getPlayerControl().canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return false;
            }

            return player.getPlayerControl().canSeekForward();
        }

        @Override
        public int getAudioSessionId() {
            MediaControl player = playerRef.get();
            if (player == null) {
                // Numeric getters return -1 once the player is gone.
                return -1;
            }

            return player.getPlayerControl().getAudioSessionId();
        }

        @Override
        public int getBufferPercentage() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return -1;
            }

            return player.getPlayerControl().getBufferPercentage();
        }

        @Override
        public int getCurrentPosition() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return -1;
            }
            return player.getPlayerControl().getCurrentPosition();
        }

        @Override
        public int getDuration() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return -1;
            }
            return player.getPlayerControl().getDuration();
        }

        @Override
        public boolean isPlaying() {
            MediaControl player = playerRef.get();
            if (player == null) {
                return false;
            }
            // Also false once the last state is ended, so the controller shows play at the end of
            // the stream.
            return player.getPlayerControl().isPlaying() && !isStateEnded();
        }

        @Override
        public void pause() {
            MediaControl player = playerRef.get();
            if (player != null) {
                player.getPlayerControl().pause();
                // After pausing, the controls are redrawn and shown, so the play state is visible
                // to the user.
                controls.refreshState();

                showControls();
            }
        }

        @Override
        public void seekTo(int i) {
            MediaControl player = playerRef.get();
            if (player != null) {
                player.getPlayerControl().seekTo(i);
            }
        }

        @Override
        public void start() {
            MediaControl player = playerRef.get();
            if (player != null) {
                MediaController.MediaPlayerControl videoControl = player.getPlayerControl();

                // in state 5 restart from the beginning
                if (isStateEnded()) {
                    videoControl.seekTo(0);
                }
                // Starting, redrawing and showing the controls follow the same order as pause.
                videoControl.start();
                controls.refreshState();

                showControls();
            }
        }
    }
}
