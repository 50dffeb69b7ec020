/*
 * Lets a child view receive touches anywhere within its parent's bounds by installing a
 * TouchDelegate on the parent.
 */
package com.quadenex.viewrightplayer.ui.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Helper class for simple creation android touch delegate
 */

public class TouchDelegateHelper {

    public static void expandTouchArea(final View touchView, final View parentView) {

        if (parentView != null) {
            // Posting defers the work until after the parent's pending layout, so getWidth and
            // getHeight return laid-out sizes rather than zero.
            parentView.post(new Runnable() {
                public void run() {
                    if (touchView != null) {
                        // The rectangle is in the parent's own coordinates and covers its whole
                        // area from 0,0.
                        Rect rect = new Rect();
                        rect.top = 0;
                        rect.bottom = parentView.getHeight();
                        rect.left = 0;
                        rect.right = parentView.getWidth();
                        TouchDelegate touchDelegate = new TouchDelegate(rect, touchView);
                        // The parent holds a single delegate, so this replaces any earlier one.
                        parentView.setTouchDelegate(touchDelegate);
                    }
                }
            });
        }
    }
}
