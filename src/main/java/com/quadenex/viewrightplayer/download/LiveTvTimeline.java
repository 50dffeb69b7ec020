/*
 * Keeps a live-TV playback position inside a start/end window that is held in milliseconds, and
 * counts the wall-clock time that passes while playback is marked as running. A Handler posts a
 * TICK message once a second between startClock and stopClock. Each tick schedules the next one,
 * notifies the TickListener, and then adds the elapsed time to playedTime if running is set. Every
 * position change goes through setPosition, which reports it to the TimeListener. The handler
 * holds the timeline only weakly, so once the timeline is collected its ticks are dropped.
 */
package com.quadenex.viewrightplayer.download;

import android.os.Handler;
import android.os.Message;

import com.quadenex.viewrightplayer.logging.VmxLog;

import java.lang.ref.WeakReference;

public class LiveTvTimeline {

    public interface TimeListener {
        void onTimeChanged(long time);
    }

    public interface TickListener {
        void onTick();
    }

    private long startTime;
    private long endTime;

    private Handler handler;
    private TickListener tickListener;
    private TimeListener timeListener;
    private long position;
    private boolean running;
    private long lastTickTime;
    private long playedTime;

    public LiveTvTimeline() {
        this(0, 0);
    }

    public LiveTvTimeline(long startTime, long endTime) {
        // Seconds become milliseconds here: 90 becomes 90000.
        this.startTime = startTime * 1000L;
        this.endTime = endTime * 1000L;
        // The no-argument Handler binds to the Looper of the thread that constructs the timeline,
        // so ticks and listener callbacks run on that thread.
        handler = new TimelineHandler(this);
        position = 0;
        running = false;
        // -1 means no tick time has been taken yet; startRunning and setRange set it before any
        // time is counted.
        lastTickTime = -1L;
        playedTime = 0L;
    }

    private synchronized void resetTimeline() {
        VmxLog.debug("LiveTvHelper", "Reset timeline for live");
        // The position is the time since the start, floored at 0, minus one second. With a start
        // 10 s ago, 9000 is passed in; if that is inside the duration, setPosition subtracts
        // another 1000, giving 8000.
        setPosition(Math.max(System.currentTimeMillis() - startTime, 0) - 1000);
    }

    private void scheduleTick() {
        Message tick = handler.obtainMessage(TimelineHandler.TICK);
        // Only one tick is queued at a time, because each handled tick queues the next one.
        handler.sendMessageDelayed(tick, 1000);
    }

    private void cancelTick() {
        // Removing the pending message ends the chain, since nothing else re-queues a tick.
        handler.removeMessages(TimelineHandler.TICK);
    }

    private void accumulatePlayedTime() {
        if (running) {
            long now = System.currentTimeMillis();
            // If lastTickTime is 5000 and now is 6020, then 1020 ms is added and the next delta is
            // measured from 6020.
            long delta = now - lastTickTime;
            lastTickTime = now;
            playedTime += delta;
        }
    }

    private void notifyTick() {
        if (tickListener != null) {
            tickListener.onTick();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public synchronized void setPosition(long pos) {
        // If the duration is 3600000, a pos of 500 gives max(-500, 0) = 0. A pos at or past the
        // duration is stored unchanged, so with no range (duration 0) any non-negative pos is kept
        // as given.
        if (pos < getDuration()) {
            // Inside the range the position is kept 1 second behind
            this.position = Math.max(pos - 1000L, 0L);
        } else {
            this.position = pos;
        }

        if (timeListener != null) {
            timeListener.onTimeChanged(position);
        }
    }

    /**
     * Set start and end range for the live timeline. It is backed up by unix time.
     *
     * @param startTime Start time in seconds.
     * @param endTime   End time in seconds.
     */
    public void setRange(long startTime, long endTime) {
        this.startTime = startTime * 1000L;
        this.endTime = endTime * 1000L;
        // Played-time counting restarts from now for the new window.
        lastTickTime = System.currentTimeMillis();
        playedTime = 0;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public long getEndTime() {
        return endTime;
    }

    public synchronized long getDuration() {
        return endTime - startTime;
    }

    public boolean hasRange() {
        // The default constructor gives zeros, so a fresh timeline has no range.
        return startTime > 0 && endTime > 0;
    }

    public long getPosition() {
        return position;
    }

    public void release() {
        VmxLog.debug("LiveTvHelper", "Release");
        cancelTick();
    }

    public void prepare() {
        VmxLog.debug("LiveTvHelper", "Prepare");
        resetTimeline();
    }

    public void startClock() {
        VmxLog.debug("LiveTvHelper", "Start clock update");
        scheduleTick();
        // When already running, lastTickTime is reset so the next tick does not count the time
        // before the clock started.
        if (running) {
            startRunning();
        }
    }

    public void stopClock() {
        VmxLog.debug("LiveTvHelper", "Stop clock update");
        cancelTick();
        // stopRunning clears running, so a later startClock does not resume counting until
        // startRunning is called again.
        if (running) {
            stopRunning();
        }
    }

    public void resetPosition() {
        VmxLog.debug("LiveTvHelper", "Reset timeline");
        setPosition(0);
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void startRunning() {
        // lastTickTime is set before running, so the first accumulation measures from this moment.
        lastTickTime = System.currentTimeMillis();
        running = true;
    }

    public void stopRunning() {
        running = false;
    }

    private static class TimelineHandler extends Handler {
        private static final int TICK = 1;
        private final WeakReference<LiveTvTimeline> owner;

        public TimelineHandler(LiveTvTimeline observer) {
            owner = new WeakReference<LiveTvTimeline>(observer);
        }

        private void tick(LiveTvTimeline observer) {
            // The next tick is queued before the listener runs, keeping roughly one-second spacing
            // from when each tick is handled.
            sendMessageDelayed(obtainMessage(TICK), 1000);
            observer.notifyTick();
            observer.accumulatePlayedTime();
        }

        @Override
        public void handleMessage(Message message) {
            LiveTvTimeline observer = owner.get();
            // Once the timeline has been collected the message is ignored and nothing is
            // re-queued, so the chain stops.
            if (observer != null) {
                switch (message.what) {
                    case TICK:
                        tick(observer);
                        break;
                }
            }
        }
    }

}
