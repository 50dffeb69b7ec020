/*
 * Provides an on-screen media control overlay that reads and drives a player obtained through a
 * MediaControlProvider, and redraws its buttons, seek bar and time labels from the player's state.
 * setAnchorView inflates one of two layouts, and bindViews wires every child control according to
 * the controlFlags bit mask. show() inserts this view into the anchor and schedules a hide. A
 * ControllerHandler carries two message kinds: 1 calls hide(), and 2 refreshes progress and
 * re-posts itself once per second while the controller is shown and the player is playing. Callers
 * are expected to set the fullscreen control, the flags and the player before setAnchorView,
 * because layout choice and most visibility settings are only applied during binding.
 */
package com.quadenex.viewrightplayer.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadenex.viewrightplayer.R;
import com.quadenex.viewrightplayer.interfaces.MediaControlProvider;
import com.quadenex.viewrightplayer.interfaces.PlaybackCallback;
import com.quadenex.viewrightplayer.interfaces.StateCallback;
import com.quadenex.viewrightplayer.interfaces.ToggleCallback;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player: play/pause, skip, rewind,
 * next/prev and a progress slider. It keeps the controls in sync with the
 * state of the player.
 * <p/>
 * The controls are put into the view given to setAnchorView(). show() adds
 * them to that view and removes them again after the given timeout.
 * <p/>
 * Functions like show() and hide() have no effect while no anchor view is set.
 */
public class VideoControllerView extends FrameLayout {
    /**
     * Source of the player; each control action calls getMediaPlayerControl() on it, and most
     * handlers return early while it is null.
     */
    private MediaControlProvider mediaPlayerControl;
    /**
     * Caller-supplied layout parameters; show() passes this same object to addView and fills in
     * its zero width or height in place.
     */
    private FrameLayout.LayoutParams layoutParamsOverride;
    private boolean shown;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateProgress leaves
     * the bar alone and the progress loop stops re-posting.
     */
    private boolean dragging;
    /**
     * Feature bit mask: a set bit turns a feature off, so each is*() helper below returns true
     * only while its bit is clear.
     */
    private int controlFlags;
    /**
     * Shared buffer behind formatter; both are created in bindViews, so formatTime works only
     * after controls have been bound.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ProgressBar progressBar;
    private TextView durationText;
    private TextView currentTimeText;
    private String title, description;
    /**
     * Becomes true on the first setNextPrevListeners call, even if both listeners are null, and
     * from then on next/prev visibility follows the skip bit.
     */
    private boolean hasNavigationListeners;
    /**
     * These flags remember that a panel was supplied, so bindViews can re-attach it to the
     * containers of a freshly inflated layout.
     */
    private boolean hasBottomRightPanel;
    private boolean hasTopRightPanel;
    private View bottomRightPanel;
    private View topRightPanel;

    private PlaybackCallback fullscreenControl;
    private ToggleCallback scaleModeControl;
    private StateCallback playPauseControl;
    
    private OnShowUpListener showUpListener;
    private OnMenuClickListener menuControl;
    private OnFadeOutListener fadeOutListener;
    private View.OnClickListener nextClickListener, prevClickListener;
    /**
     * Parent that show() adds this view to and hide() removes it from; show and hide do nothing
     * while it is null.
     */
    private ViewGroup anchorView;
    private ViewGroup controlsContainer;
    /**
     * Root of the inflated controller layout; null until setAnchorView calls inflateControls.
     */
    private View rootView = null;
    private ImageButton rewindButton, fastForwardButton, nextButton, prevButton;
    private ImageButton playButton, pauseButton, playBigButton, pauseBigButton;
    private ImageButton fullscreenButton, scaleModeButton, menuButton;
    /**
     * Created on the constructing thread's looper; it holds the view only weakly, so queued
     * messages do not keep a discarded controller alive.
     */
    private Handler handler = new ControllerHandler(this);

    /**
     * Upper limit in milliseconds for positions reached by dragging the seek bar; -1 means no
     * limit.
     */
    private long maxDraggableTime = -1;

    public VideoControllerView(Context context) {
        super(context);
        // scale mode button hidden by default
        this.controlFlags = 64;
    }

    private boolean isSeekable() {
        // Bit 0x1 set makes the bar non-seekable: bindViews fills it to 1000 and disables it.
        return (this.controlFlags & 1) == 0;
    }

    private boolean isTimeVisible() {
        return (this.controlFlags & 2) == 0;
    }

    private boolean isCenterButtonsHidden() {
        // True while bit 0x4 is clear; in that case the big play/pause buttons start invisible and
        // take part in play/pause switching, and otherwise they stay GONE.
        return (this.controlFlags & 4) == 0;
    }

    private boolean isButtonsEnabled() {
        // Bit 0x20 set leaves play, pause, skip and scale buttons without click listeners and
        // draws them at 0.4 alpha.
        return (this.controlFlags & 0x20) == 0;
    }

    private boolean isLogoHidden() {
        // True while bit 0x8 is clear, and bindViews then makes the logo visible.
        return (this.controlFlags & 8) == 0;
    }

    private boolean isProgressShown() {
        return (this.controlFlags & 0x10) == 0;
    }

    private boolean isScaleModeShown() {
        return (this.controlFlags & 0x40) == 0;
    }

    private boolean isPrevAllowed() {
        return (this.controlFlags & 0x80) == 0;
    }

    private boolean isNextAllowed() {
        return (this.controlFlags & 0x100) == 0;
    }

    private boolean isSkipVisible() {
        return (this.controlFlags & 0x200) == 0;
    }


    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour; 3725000 ms gives 3725 s, hence
     * 1:02:05, while 65000 ms gives 01:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clearing the shared buffer first stops the formatter from appending to the previous
        // result.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Pause clicks are handed to playPauseControl when one is set; otherwise the player is toggled
     * directly and the controller is kept up for 3 seconds.
     */
    private View.OnClickListener pauseClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(VideoControllerView.this.playPauseControl != null) {
                VideoControllerView.this.playPauseControl.onStop();
            } else  {
                togglePlayPause();
                show(3000);
            }
        }
    };

    /**
     * Mirror of pauseClickListener: onStart() goes to the custom handler, or the default path
     * toggles the player.
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(VideoControllerView.this.playPauseControl != null) {
                VideoControllerView.this.playPauseControl.onStart();
            } else  {
                togglePlayPause();
                show(3000);
            }
        }
    };

    private View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullscreen();
            show(3000);
        }
    };

    private View.OnClickListener scaleModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleScaleMode();
            show(3000);
        }
    };

    /**
     * Seek bar positions run from 0 to 1000 (see setMax in bindViews) and are scaled to player
     * milliseconds here.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener =
            new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar bar) {
                    // A one-hour timeout keeps the controller visible for the whole drag.
                    show(60 * 60 * 1000);

                    dragging = true;

                    // Dropping pending progress ticks stops them from moving the thumb under the
                    // user's finger.
                    handler.removeMessages(2);
                }

                public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                    if (mediaPlayerControl == null || !fromuser) {
                        // We're not interested in programmatically generated changes to
                        // the progress bar's position.
                        return;
                    }

                    long duration = mediaPlayerControl.getMediaPlayerControl().getDuration();
                    // Example: a 200000 ms duration and progress 500 give 100000 ms.
                    long newposition = (duration * progress) / 1000L;

                    // With a limit of 60000 ms, the 100000 ms target is cut to 60000 and the thumb
                    // moves back to 1000*60000/200000 = 300; that programmatic setProgress
                    // re-enters this method with fromuser false and is ignored.
                    if (VideoControllerView.this.maxDraggableTime != -1) {
                        if (((duration * progress) / 1000L) > VideoControllerView.this.maxDraggableTime) {
                            newposition = VideoControllerView.this.maxDraggableTime;
                            bar.setProgress((int) (1000L * VideoControllerView.this.maxDraggableTime / duration));
                        }
                    }

                    // Seeking happens on every user move, not only on release, and the
                    // current-time label follows it.
                    mediaPlayerControl.getMediaPlayerControl().seekTo((int) newposition);
                    if (currentTimeText != null) {
                        currentTimeText.setText(formatTime((int) newposition));
                    }
                }

                public void onStopTrackingTouch(SeekBar bar) {
                    // Clearing dragging before updateProgress is required, since updateProgress
                    // does nothing while dragging is true.
                    dragging = false;
                    updateProgress();
                    updatePlayPauseIcons();
                    show(3000);

                    // Restarts the once-per-second progress loop stopped in onStartTrackingTouch.
                    handler.sendEmptyMessage(2);
                }
            };

    /**
     * Jumps back 5 seconds from the current position and redraws the bar at once instead of
     * waiting for the next tick.
     */
    private View.OnClickListener rewindClickListener
            = new View.OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayerControl == null) {
                return;
            }
            int pos = mediaPlayerControl.getMediaPlayerControl().getCurrentPosition();
            pos -= 5000;
            mediaPlayerControl.getMediaPlayerControl().seekTo(pos);
            updateProgress();

            show(3000);
        }
    };

    /**
     * Jumps forward 15 seconds, by the same steps as the rewind listener.
     */
    private View.OnClickListener fastForwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mediaPlayerControl == null) {
                return;
            }
            int pos = mediaPlayerControl.getMediaPlayerControl().getCurrentPosition();
            pos += 15000;
            mediaPlayerControl.getMediaPlayerControl().seekTo(pos);
            updateProgress();

            show(3000);
        }
    };

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(menuControl != null) {
                menuControl.onMenuClick();
            }
        }
    };

    /**
     * Looks up every control in the freshly inflated rootView and configures it from controlFlags
     * and the stored listeners; each lookup is null-checked because the two layouts need not hold
     * the same controls.
     */
    private void bindViews() {
        pauseBigButton =  (ImageButton) rootView.findViewById(R.id.pause_big);
        if (pauseBigButton != null) {
            pauseBigButton.requestFocus();
            pauseBigButton.setOnClickListener(this.pauseClickListener);
            if (isCenterButtonsHidden()) {
                pauseBigButton.setVisibility(INVISIBLE);
            } else {
                pauseBigButton.setVisibility(GONE);
            }
        }

        playBigButton = (ImageButton) rootView.findViewById(R.id.play_big);
        if (playBigButton != null) {
            playBigButton.requestFocus();
            playBigButton.setOnClickListener(this.playClickListener);
            if (isCenterButtonsHidden()) {
                playBigButton.setVisibility(INVISIBLE);
            } else {
                playBigButton.setVisibility(GONE);
            }
        }

        // Play and pause both start INVISIBLE; updatePlayPauseIcons later shows the one matching
        // the player state.
        playButton = (ImageButton) rootView.findViewById(R.id.play);
        if (playButton != null) {
            if(isButtonsEnabled()) {
                playButton.setOnClickListener(this.playClickListener);
                playButton.setAlpha(1.0F);
            } else {
                playButton.setAlpha(0.4F);
            }
            playButton.setVisibility(INVISIBLE);
        }

        pauseButton = (ImageButton) rootView.findViewById(R.id.pause);
        if (pauseButton != null) {
            if(isButtonsEnabled()) {
                pauseButton.setOnClickListener(this.pauseClickListener);
                pauseButton.setAlpha(1.0F);
            } else {
                pauseButton.setAlpha(0.4F);
            }
            pauseButton.setVisibility(INVISIBLE);
        }

        fullscreenButton = (ImageButton) rootView.findViewById(R.id.fullscreen);
        if(fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }
        scaleModeButton = (ImageButton) rootView.findViewById(R.id.scaleMode);
        if(scaleModeButton != null) {
            if(isButtonsEnabled()) {
                scaleModeButton.setOnClickListener(scaleModeClickListener);
                scaleModeButton.setAlpha(1.0F);
            } else {
                scaleModeButton.setAlpha(0.4F);
            }
            // Visibility comes from bit 0x40, which the constructor sets, so by default the button
            // is present but invisible.
            scaleModeButton.setVisibility(isScaleModeShown() ? VISIBLE : INVISIBLE);
        }

        fastForwardButton = (ImageButton) rootView.findViewById(R.id.ffwd);
        rewindButton = (ImageButton) rootView.findViewById(R.id.rew);
        // Skip buttons get their listeners, alpha and visibility through the same routine that
        // setControlFlagsMasked calls, so both paths agree.
        updateSkipButtons();

        // Hidden until next/prev listeners are set
        nextButton = (ImageButton) rootView.findViewById(R.id.next);
        prevButton = (ImageButton) rootView.findViewById(R.id.prev);
        // With no navigation listeners yet, this leaves next and prev GONE.
        updateNextPrevVisibility();

        controlsContainer = (ViewGroup) rootView.findViewById(R.id.controls);

        progressBar = (ProgressBar) rootView.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
            }
            // All progress math in this class assumes a scale of 0 to 1000.
            progressBar.setMax(1000);

            if (!isSeekable()) {
                progressBar.setProgress(1000);
                progressBar.setEnabled(false);
            }

            progressBar.setVisibility(isProgressShown() ? VISIBLE : GONE);
        }

        durationText = (TextView) rootView.findViewById(R.id.time);
        if (durationText != null) {
            durationText.setVisibility(isTimeVisible() ? VISIBLE : GONE);
        }
        currentTimeText = (TextView) rootView.findViewById(R.id.time_current);
        if (currentTimeText != null) {
            currentTimeText.setVisibility(isTimeVisible() ? VISIBLE : GONE);
        }

        TextView divider = (TextView) rootView.findViewById(R.id.sep);
        if(divider != null) {
            divider.setVisibility(isTimeVisible() ? VISIBLE : GONE);
        }

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());


        // Applies any title or description set before the layout existed.
        updateTitle();

        View viewToAttach = rootView.findViewById(R.id.controls);
        if (viewToAttach != null) {
            // The touch is consumed, so touches on the controls area only restart the 3-second
            // timeout.
            viewToAttach.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    show(3000);
                    return true;
                }
            });
        }
        menuButton = (ImageButton) rootView.findViewById(R.id.menu_open);
        if(menuButton != null) {
            menuButton.setOnClickListener(menuClickListener);
        }
        ImageButton logo = (ImageButton) rootView.findViewById(R.id.logo);
        if(logo != null) {
            logo.setVisibility(isLogoHidden()? VISIBLE : GONE);
        }
        // Re-applies stored next/prev listeners, which matters when setNextPrevListeners ran
        // before inflation.
        updateNextPrevListeners();
        // Panels given before setAnchorView, or before a re-inflation, are attached here into the
        // new layout.
        if(hasBottomRightPanel) {
            attachBottomRightPanel();
        }
        if(hasTopRightPanel) {
            attachTopRightPanel();
        }
    }

    /**
     * Moves bottomRightPanel into the layout's container, filling it; a view can have only one
     * parent, so it is first removed from any previous one, such as the container of an earlier
     * inflation.
     */
    private void attachBottomRightPanel() {
        if(rootView != null) {
            ViewGroup panelContainer = (ViewGroup) rootView.findViewById(R.id.bottom_right_panel_container);
            if (panelContainer != null) {
                if (bottomRightPanel != null) {
                    ViewParent parent = bottomRightPanel.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(bottomRightPanel);
                    }
                }
                // Clears the container so repeated calls leave only the one panel.
                panelContainer.removeAllViews();
                FrameLayout.LayoutParams panelLayoutParams = new FrameLayout.LayoutParams(-1, -1);

                panelContainer.addView(bottomRightPanel, panelLayoutParams);
                // The panel may carry its own fullscreen and scale buttons, which need the same
                // listeners as the built-in ones.
                bindFullscreenPanelButtons();
            }
        }
    }

    /**
     * Same re-parenting as attachBottomRightPanel, but with no button wiring for the top panel.
     */
    private void attachTopRightPanel() {
        if(rootView != null) {
            ViewGroup topPanelContainer = (ViewGroup) rootView.findViewById(R.id.top_right_panel_container);
            if (topPanelContainer != null) {
                if (topRightPanel != null) {
                    ViewParent parent = topRightPanel.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(topRightPanel);
                    }
                }
                topPanelContainer.removeAllViews();
                FrameLayout.LayoutParams panelLayoutParams = new FrameLayout.LayoutParams(-1, -1);

                topPanelContainer.addView(topRightPanel, panelLayoutParams);
            }
        }
    }

    /**
     * Wires fullscreen and scale-mode buttons found inside the bottom-right panel; when buttons
     * are disabled by bit 0x20 the scale button is made non-clickable instead.
     */
    private void bindFullscreenPanelButtons() {
        if(bottomRightPanel != null) {

            View fullscreenButton = bottomRightPanel.findViewById(R.id.fullscreen);
            if (fullscreenButton != null) {
                fullscreenButton.requestFocus();
                fullscreenButton.setOnClickListener(fullscreenClickListener);
            }
            View scaleModeButton = bottomRightPanel.findViewById(R.id.scaleMode);
            if (scaleModeButton != null) {
                scaleModeButton.requestLayout();
                if (isButtonsEnabled()) {
                    scaleModeButton.setOnClickListener(scaleModeClickListener);
                } else {
                    scaleModeButton.setClickable(false);
                }
            }
        }
    }

    /**
     * A null title or description leaves the view's existing text unchanged, and nothing happens
     * before inflation.
     */
    private void updateTitle() {
        if(rootView != null) {
            TextView titleView = (TextView) rootView.findViewById(R.id.name);
            if (titleView != null && title != null) {
                titleView.setText(title);
            }
            TextView descView = (TextView) rootView.findViewById(R.id.description);
            if (descView != null && description != null) {
                descView.setText(description);
            }
        }
    }

    /**
     * Chooses the fullscreen layout when fullscreenControl reports isReady(); later fullscreen
     * changes do not re-inflate, only the icon is swapped by updateFullscreenIcon.
     */
    private View inflateControls() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        boolean isFullscreen = fullscreenControl != null && fullscreenControl.isReady();

        if(isFullscreen) {
            rootView = inflater.inflate( R.layout.video_controller_fullscreen, null);
        } else {
            rootView = inflater.inflate( R.layout.video_controller, null);
        }

        bindViews();
        return rootView;
    }

    /**
     * Passing a null listener clears any earlier click listener on that button.
     */
    private void updateNextPrevListeners() {
        if(nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
        }
        if(prevButton != null) {
            if (nextClickListener != null) {
            }
            prevButton.setOnClickListener(prevClickListener);
        }
        updateNextPrevVisibility();
    }

    /**
     * Only ever disables: a button the player cannot serve is turned off, but nothing here turns
     * it back on; setEnabled sets the base state first and then calls this.
     */
    private void updateEnabledStates() {
        if (this.mediaPlayerControl != null) {
            if (pauseBigButton != null && !this.mediaPlayerControl.getMediaPlayerControl().canPause()) {
                pauseBigButton.setEnabled(false);
            }
            if (rewindButton != null && !this.mediaPlayerControl.getMediaPlayerControl().canSeekBackward()) {
                rewindButton.setEnabled(false);
            }
            if (fastForwardButton != null && !this.mediaPlayerControl.getMediaPlayerControl().canSeekForward()) {
                fastForwardButton.setEnabled(false);
            }
        }
    }

    /**
     * Returns the position used, clamped to the duration, or 0 when there is no player or the user
     * is dragging; the handler uses it to time the next tick.
     */
    private int updateProgress() {
        if (mediaPlayerControl == null || dragging) {
            return 0;
        }

        int position = mediaPlayerControl.getMediaPlayerControl().getCurrentPosition();
        int duration = mediaPlayerControl.getMediaPlayerControl().getDuration();

        // Example: position 30000 of 120000 ms gives 1000*30000/120000 = 250 on the bar.
        position = position > duration ? duration : position;
            if (progressBar != null) {
                // A zero duration leaves the primary progress unchanged.
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    progressBar.setProgress((int) pos);
                }
                int percent = mediaPlayerControl.getMediaPlayerControl().getBufferPercentage();
                // Buffer percentage 0 to 100 is scaled by 10 to the 0 to 1000 bar range.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (durationText != null) {
                durationText.setText(formatTime(duration));
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime(position));
            }

        return position;
    }

    /**
     * Shows exactly one of play or pause for the small pair, and for the big pair only while
     * isCenterButtonsHidden() is true.
     */
    private void updatePlayPauseIcons() {
        if (rootView == null || mediaPlayerControl == null) {
            return;
        }

        if (mediaPlayerControl.getMediaPlayerControl().isPlaying()) {
            if (playBigButton != null && pauseBigButton != null && isCenterButtonsHidden()) {
                playBigButton.setVisibility(GONE);
                pauseBigButton.setVisibility(VISIBLE);
            }
            if(playButton != null && pauseButton != null) {
                playButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (playBigButton != null && pauseBigButton != null && isCenterButtonsHidden()) {
                playBigButton.setVisibility(VISIBLE);
                pauseBigButton.setVisibility(GONE);
            }
            if(playButton != null && pauseButton != null) {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts or restarts the progress loop at once; handleProgressMessage decides whether it keeps
     * running.
     */
    private void requestProgressUpdate() {
        handler.sendEmptyMessage(2);
    }

    private void setNextButtonEnabled(boolean enabled) {
        if(nextButton != null) {
            nextButton.setEnabled(enabled);
            nextButton.setAlpha(enabled ? 1.0F : 0.4F);
        }
    }

    private void setPrevButtonEnabled(boolean enabled) {
        if(prevButton != null) {
            prevButton.setEnabled(enabled);
            prevButton.setAlpha(enabled ? 1.0F : 0.4F);
        }
    }

    /**
     * The shrink icon is shown while fullscreenControl is ready, and grow otherwise.
     */
    private void updateFullscreenIcon() {
        if(rootView != null && fullscreenButton != null && fullscreenControl != null) {
            if (fullscreenControl.isReady()) {
                fullscreenButton.setImageResource(R.drawable.shrink);
            } else {
                fullscreenButton.setImageResource(R.drawable.grow);
            }
        }
    }

    /**
     * Also re-applies scale button visibility from bit 0x40, so flag changes reach this button on
     * the next show or refreshState.
     */
    private void updateScaleModeIcon() {
        if(rootView != null && scaleModeButton != null && scaleModeControl != null) {
            if (scaleModeControl.isEnabled()) {
                scaleModeButton.setImageResource(R.drawable.tablet_vertical_format_169);
            } else {
                scaleModeButton.setImageResource(R.drawable.tablet_vertical_format_43);
            }
            scaleModeButton.setVisibility(isScaleModeShown() ? VISIBLE : INVISIBLE);
            if(hasBottomRightPanel && bottomRightPanel != null) {
                View scaleModeButton = bottomRightPanel.findViewById(R.id.scaleMode);
                if(scaleModeButton != null) {
                    scaleModeButton.setVisibility(isScaleModeShown() ? VISIBLE : INVISIBLE);
                }
            }
        }
    }

    /**
     * Re-evaluated on every flag change: listeners are attached only while buttons are enabled,
     * and visibility follows bit 0x200.
     */
    private void updateSkipButtons() {
        if(fastForwardButton != null) {
            if(isButtonsEnabled()) {
                fastForwardButton.setOnClickListener(fastForwardClickListener);
                fastForwardButton.setAlpha(1.0F);
            } else {
                fastForwardButton.setAlpha(0.4F);
            }
            fastForwardButton.setVisibility(isSkipVisible() ? VISIBLE : GONE);
        }
        if(rewindButton != null) {
            if(isButtonsEnabled()) {
                rewindButton.setOnClickListener(rewindClickListener);
                rewindButton.setAlpha(1.0F);
            } else {
                rewindButton.setAlpha(0.4F);
            }
            rewindButton.setVisibility(isSkipVisible() ? VISIBLE : GONE);
        }
    }

    /**
     * Next and prev are shown only when navigation listeners exist and the skip bit is clear;
     * enabled state additionally needs bit 0x100 or 0x80 clear.
     */
    private void updateNextPrevVisibility() {
        if(nextButton != null) {
            if(!hasNavigationListeners) {
                nextButton.setVisibility(GONE);
            } else {
                nextButton.setVisibility(isSkipVisible() ? VISIBLE : GONE);
            }
            setNextButtonEnabled(isButtonsEnabled() && isNextAllowed());
        }
        if(prevButton != null) {
            if(!hasNavigationListeners) {
                prevButton.setVisibility(GONE);
            } else {
                prevButton.setVisibility(isSkipVisible() ? VISIBLE : GONE);
            }
            setPrevButtonEnabled(isButtonsEnabled() && isPrevAllowed());
        }
    }

    /**
     * The default play/pause path, used when no StateCallback is set and for the hardware
     * play/pause keys.
     */
    private void togglePlayPause() {
        if (mediaPlayerControl == null) {
            return;
        }

        if (mediaPlayerControl.getMediaPlayerControl().isPlaying()) {
            mediaPlayerControl.getMediaPlayerControl().pause();
        } else {
            mediaPlayerControl.getMediaPlayerControl().start();
        }
        updatePlayPauseIcons();
    }

    /**
     * The fullscreen decision belongs to the callback; this class only refreshes the icon from its
     * new isReady() value.
     */
    private void toggleFullscreen() {
        if(fullscreenControl != null) {
            fullscreenControl.onStateChanged();
            updateFullscreenIcon();
        }
    }

    private void toggleScaleMode() {
        if(scaleModeControl != null) {
            scaleModeControl.onToggled();
            updateScaleModeIcon();
        }
    }

    /**
     * Refresh layout after layout params changes
     */
    public void refreshLayoutParams() {
        // Copies all four margins from the override, while a zero width or height in the override
        // keeps the current value.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (this.layoutParamsOverride != null && lp != null) {
            lp.leftMargin = this.layoutParamsOverride.leftMargin;
            lp.rightMargin = this.layoutParamsOverride.rightMargin;
            lp.topMargin = this.layoutParamsOverride.topMargin;
            lp.bottomMargin = this.layoutParamsOverride.bottomMargin;
            if (this.layoutParamsOverride.width != 0) {
                lp.width = this.layoutParamsOverride.width;
            }
            if (this.layoutParamsOverride.height != 0) {
                lp.height = this.layoutParamsOverride.height;
            }
        }
    }

    /**
     * Shows the controller on screen. It will go away automatically after
     * the given timeout in milliseconds; a timeout of 0 keeps it shown.
     */
    @SuppressWarnings("deprecation")
    public void show(int timeout) {
        // Insertion into the anchor happens only on the first show after a hide; later calls only
        // refresh icons and reset the timeout.
        if (!shown && anchorView != null) {
            updateProgress();
            if (pauseBigButton != null) {
                pauseBigButton.requestFocus();
            }
            updateEnabledStates();
            FrameLayout.LayoutParams lp;
            if (layoutParamsOverride != null) {
                lp = layoutParamsOverride;
            } else {
                lp = new FrameLayout.LayoutParams(0, 0);
            }
            // Zero means unset here, so an unset dimension becomes FILL_PARENT.
            if (lp.width == 0) {
                lp.width = FrameLayout.LayoutParams.FILL_PARENT;
            }
            if (lp.height == 0) {
                lp.height = FrameLayout.LayoutParams.FILL_PARENT;
            }
            // Removing first avoids adding a view that already has a parent, which ViewGroup
            // rejects.
            anchorView.removeView(this);
            anchorView.addView(this, lp);

            shown = true;
        }
        updatePlayPauseIcons();
        updateFullscreenIcon();
        updateScaleModeIcon();

        // Runs on every show so the bar is redrawn immediately rather than at the next tick.
        requestProgressUpdate();

        if(showUpListener != null) {
            showUpListener.onShowUp();
        }

        // Any earlier pending hide is dropped, so each show restarts the countdown; with timeout 0
        // the hide is only cancelled.
        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
        else {
            handler.removeMessages(1);
        }
    }

    /**
     * Set controller flags, replacing all current ones
     * @param value bitMask
     */
    public void setControlFlags(int value) {
        // A mask of -1 has every bit set, so value replaces controlFlags entirely.
        this.setControlFlagsMasked(value, -1);
    }

    /**
     * Set control flags applying mask
     * @param value new flag bits
     * @param mask bits of value to apply
     */
    public void setControlFlagsMasked(int value, int mask) {
        // Example: flags 0x40, value 0x1 and mask 0x1 give 0x41, and value 0 with mask 0x40 gives
        // 0, which clears the scale-mode bit.
        this.controlFlags = (this.controlFlags & ~mask) | (value & mask);
        if(progressBar != null) {
            // Only the bar's enabled state is updated here; its visibility and the time, logo and
            // center-button settings are applied only in bindViews.
            progressBar.setEnabled(isSeekable() && isEnabled());
        }
        setPrevButtonEnabled(isButtonsEnabled() && isPrevAllowed());
        setNextButtonEnabled(isButtonsEnabled() && isNextAllowed());

        updateNextPrevVisibility();
        updateSkipButtons();
    }

    /**
     * Set click listeners for next and prev button of controller
     * Also visibility of buttons will be changed to visible
     * @param nextListener listener of the next button
     * @param prevListener listener of the prev button
     */
    public void setNextPrevListeners(OnClickListener nextListener, OnClickListener prevListener) {
        nextClickListener = nextListener;
        prevClickListener = prevListener;
        hasNavigationListeners = true;
        if(rootView != null) {
            updateNextPrevListeners();
        }
    }

    /**
     * Set title and description texts of controller
     * @param title title text
     * @param description description text
     */
    public void setTitleAndDescription(String title, String description) {
        this.title = title;
        this.description = description;
        updateTitle();
    }

    public boolean isShowing() {
        return shown;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void focusFullscreenButton() {
        if(fullscreenButton != null) {
            fullscreenButton.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player every key event is consumed, so none reaches child views.
        boolean handled = true;
        if (mediaPlayerControl == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Acting only on the first ACTION_DOWN keeps key repeats and key-up events from toggling
        // playback again.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayPause();
                show(3000);
                if (pauseBigButton != null) {
                    pauseBigButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Play and pause keys act only when they would change the state, so a pause key while
            // paused is consumed with no effect.
            if (uniqueDown && !mediaPlayerControl.getMediaPlayerControl().isPlaying()) {
                mediaPlayerControl.getMediaPlayerControl().start();
                updatePlayPauseIcons();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayerControl.getMediaPlayerControl().isPlaying()) {
                mediaPlayerControl.getMediaPlayerControl().pause();
                updatePlayPauseIcons();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // don't show the controls for volume adjustment
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu are consumed even while the controller is hidden, so the host does not
            // see them.
            if (uniqueDown) {
                this.hide();
            }
            return true;
        }

        // Any other key restarts the 3-second timeout before normal dispatch, so for example
        // directional focus keys keep the controller up.
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    public void focusPlayPauseButton() {
        // isShown() also checks ancestors, so focus goes to whichever of the two is actually on
        // screen.
        if (playButton != null && playButton.isShown()) {
            playButton.requestFocus();
        } else if(pauseButton != null && pauseButton.isShown()) {
            pauseButton.requestFocus();
        }
    }

    public void showDefault() {
        show(3000);
    }
    /**
     * Pending hide messages are left queued; only the progress loop is stopped here.
     */
    public void hide() {
        if (anchorView == null) {
            return;
        }

        anchorView.removeView(this);
        handler.removeMessages(2);
        shown = false;
        if(fadeOutListener != null) {
            fadeOutListener.onFadeOut();
        }
    }

    public int getControlFlags() {
        return this.controlFlags;
    }

    public MediaController.MediaPlayerControl getMediaPlayer() {
        return this.mediaPlayerControl == null? null : this.mediaPlayerControl.getMediaPlayerControl();
    }

    /**
     * Lets the owner redraw icons and restart the progress loop after changing player or callback
     * state outside this view.
     */
    public void refreshState() {
        updatePlayPauseIcons();
        updateScaleModeIcon();
        requestProgressUpdate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binds only when controls were already inflated by setAnchorView.
        if (rootView != null) {
            bindViews();
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        return true;
    }

    /**
     * Each call discards the previous controls and inflates a new layout, so flags, fullscreen
     * state and listeners set earlier all shape the result.
     */
    public void setAnchorView(ViewGroup anchorView) {
        this.anchorView = anchorView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        removeAllViews();
        View notificationBar = inflateControls();
        addView(notificationBar, params);
    }

    /**
     * Attach some panel to right bottom corner over video
     */
    public void setBottomRightPanel(View bottomRightPanel) {
        // The panel is stored even before inflation, and bindViews attaches it once rootView
        // exists.
        this.bottomRightPanel = bottomRightPanel;
        hasBottomRightPanel = true;
        attachBottomRightPanel();
    }

    /**
     * Combines the requested state with the flag bits, so a disabled feature stays disabled after
     * setEnabled(true); updateEnabledStates then disables what the player cannot do.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseBigButton != null) {
            pauseBigButton.setEnabled(enabled);
        }
        if (playBigButton != null) {
            playBigButton.setEnabled(enabled);
        }
        if (playButton != null) {
            playButton.setEnabled(enabled && isButtonsEnabled());
        }
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled && isButtonsEnabled());
        }
        if (fastForwardButton != null) {
            fastForwardButton.setEnabled(enabled && isButtonsEnabled());
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(enabled && isButtonsEnabled());
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled && isButtonsEnabled() && isNextAllowed());
        }
        if (prevButton != null) {
            prevButton.setEnabled(enabled && isButtonsEnabled() && isPrevAllowed());
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled && isSeekable());
        }
        updateEnabledStates();
        super.setEnabled(enabled);
    }

    /**
     * Set fullscreen control
     * @param fullscreenControl handler of the fullscreen button
     */
    public void setFullscreenControl(PlaybackCallback fullscreenControl) {
       // The callback's isReady() picks the layout in inflateControls, so it needs to be set
       // before setAnchorView.
       this.fullscreenControl = fullscreenControl;
    }

    /**
     * An overload rather than an override of View.setLayoutParams, so it is chosen only for a
     * FrameLayout.LayoutParams argument; the object is kept and also used by show().
     */
    public void setLayoutParams (FrameLayout.LayoutParams layoutParams) {
        this.layoutParamsOverride = layoutParams;
        this.refreshLayoutParams();
    }

    /**
     * Set maximum draggable time.
     * If the seek bar is dragged to a time bigger than maxDraggableTime,
     * the time is set to maxDraggableTime
     * Set time -1 to disable this feature
     * @param milliseconds maximum time in milliseconds
     */
    public void setMaxDraggableTime(long milliseconds) {
        // The limit only applies to seek bar drags, not to the rewind or fast-forward buttons.
        this.maxDraggableTime = milliseconds;
    }

    public void setMediaPlayerControlHolder(MediaControlProvider player) {
        mediaPlayerControl = player;
    }

    public void setMenuButtonVisibility(int visibility) {
        if (menuButton != null) {
            menuButton.setVisibility(visibility);
        }
    }

    public void setMenuControl(OnMenuClickListener menuControl) {
        this.menuControl = menuControl;
    }

    /**
     * Set listener to handle controller hide event
     * @param fadeOutListener listener to notify
     */
    public void setOnFadeOutListener(OnFadeOutListener fadeOutListener) {
        this.fadeOutListener = fadeOutListener;
    }

    /**
     * Set listener to handle controller show event
     * @param showUpListener listener to notify
     */
    public void setOnShowUpListener(OnShowUpListener showUpListener) {
        this.showUpListener = showUpListener;
    }

    /**
     * Define who will handle play and pause events
     * Default behavior is starting and pausing mediaplayer
     * @param playPauseControl should control behavior or null if default used
     */
    public void setPlayPauseControl(StateCallback playPauseControl) {
        this.playPauseControl = playPauseControl;
    }

    /**
     * Set scale control listener
     * @param scaleModeControl handler of the scale mode button
     */
    public void setScaleModeControl(ToggleCallback scaleModeControl) {
        this.scaleModeControl = scaleModeControl;
    }

    /**
     * Hide or show seekbar
     * @param value true to show
     */
    public void setSeekbarVisibility(boolean value) {
        // Hides the whole controls container, not just the bar, since controlsContainer is the
        // R.id.controls group.
        if(controlsContainer != null) {
            controlsContainer.setVisibility(value?VISIBLE : GONE);
        }
    }

    /**
     * Attach some panel to right top corner over video
     */
    public void setTopRightPanel(View topRightPanel) {
        // Same attach-now-or-at-binding rule as setBottomRightPanel.
        this.topRightPanel = topRightPanel;
        hasTopRightPanel = true;
        attachTopRightPanel();
    }


    public interface OnFadeOutListener {
        void onFadeOut();
    }

    public interface OnShowUpListener {
        void onShowUp();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    // Message 1 hides the controller, message 2 updates the progress
    private static class ControllerHandler extends Handler {
        /**
         * Weak, so a controller with no other references can be collected while messages are still
         * queued.
         */
        private final WeakReference<VideoControllerView> controllerRef;

        public ControllerHandler(VideoControllerView controller) {
            controllerRef = new WeakReference<VideoControllerView>(controller);
        }

        private void hideController(VideoControllerView controller) {
            controller.hide();
        }

        private void handleProgressMessage(VideoControllerView controller) {
            int pos = controller.updateProgress();
            // The loop keeps itself alive only while not dragging, shown and playing; after a
            // pause it stops until show, refreshState or a drag release posts message 2 again.
            if (!controller.isDragging() && controller.isShowing() && controller.getMediaPlayer().isPlaying()) {
                Message msg = obtainMessage(2);
                // Aligns ticks to whole seconds of playback: at 12345 ms the next update comes in
                // 655 ms.
                sendMessageDelayed(msg, 1000 - (pos % 1000));
            }
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView controller = controllerRef.get();
            if(controller == null) {
                return;
            }
            MediaController.MediaPlayerControl player = controller.getMediaPlayer();
            // Without a player both message kinds are dropped, so a pending hide is lost too.
            if(player == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    hideController(controller);
                    break;
                case 2:
                    handleProgressMessage(controller);
                    break;
                default:
                    break;
            }
        }
    }

}
