/*
 * Turns the raw angles from OrientationEventListener into four quadrants and passes each one to
 * the registered callbacks: 0, 1, 2 and 3 stand for angles near 0, 90, 180 and 270 degrees. start
 * builds a new listener and disables any earlier one, but it does not enable the new one; enable
 * must be called before events arrive. disable and enable act on the listener created by the last
 * start, so start must run first.
 */
package com.quadenex.viewrightplayer.download;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;

/**
 * Track rotation changes and split position into 4 positions on the unity
 * circle's corners
 */
public class OrientationTracker {
    private final ArrayList<OrientationCallback> callbacks;

    private OrientationEventListener listener;

    public OrientationTracker() {
        callbacks = new ArrayList<>();
    }

    /**
     * Add a callback for rotation changes
     */
    public void addCallback(OrientationCallback callback) {
        // Duplicates are not checked, so a callback added twice is called twice for each event.
        callbacks.add(callback);
    }

    /**
     * Disable rotation handlers
     */
    public void disable() {
        listener.disable();
    }

    /**
     * Enable rotation handlers
     */
    public void enable() {
        listener.enable();
    }

    /**
     * Begin listening for rotation events
     *
     * @param context Current context
     */
    public void start(Context context) {
        if (listener != null) {
            listener.disable();
        }

        // A replacement listener starts out disabled, like the first one.
        listener = (new OrientationEventListener(context) {
            private int toQuadrant(int angle) {
                // Angles in the gaps between bands, such as 45, stay at -1. So does the platform's
                // unknown-orientation value of -1, which falls in none of the bands.
                int result = -1;
                if (isAround0(angle)) {
                    result = 0;
                } else if (isAround90(angle)) {
                    result = 1;
                } else if (isAround180(angle)) {
                    result = 2;
                } else if (isAround270(angle)) {
                    result = 3;
                }
                return result;
            }

            private boolean isAround90(int angle) {
                return angle >= 65 && angle <= 115;
            }

            private boolean isAround270(int angle) {
                return angle >= 245 && angle <= 295;
            }

            private boolean isAround180(int angle) {
                return angle >= 155 && angle <= 205;
            }

            private boolean isAround0(int angle) {
                // The band for 0 wraps around: 340 to 359 on one side and 0 to 25 on the other.
                return (angle >= 340 && angle <= 365) || (angle >= 0 && angle <= 25);
            }

            @Override
            public void onOrientationChanged(int angle) {
                ArrayList<OrientationCallback> callbacks = OrientationTracker.this.callbacks;
                if (callbacks.size() != 0) {
                    int value = toQuadrant(angle);
                    // An angle outside every band produces no callback at all, so callbacks only
                    // ever receive 0 to 3.
                    if (value != -1) {
                        for (OrientationCallback callback : callbacks) {
                            // Passes the quadrant and the raw sensor angle.
                            callback.onRotation(value, angle);
                        }
                    }
                }
            }
        });

    }

    /**
     * Interface for handlers that receive rotation changes
     */
    public static interface OrientationCallback {
        public void onRotation(int orientation, int angle);
    }

}
