/*
 * Tells whether a key code is one of the five D-pad keys: center, up, down, left or right.
 */
package com.taltaria.quadenex.util;

import android.view.KeyEvent;

public class DpadKeyChecker {

    private static final int[] dpadKeyCodes = {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_LEFT
    };

    /**
     * Linear scan of the table, stopping at the first match; any other code, including unknown
     * ones, gives false.
     */
    public static boolean isDpadKey(int keyCode) {
        boolean isDpadKey = false;
        for (int i = 0; i < dpadKeyCodes.length; i++) {
            if (keyCode == dpadKeyCodes[i]) {
                isDpadKey = true;
                break;
            }
        }
        return isDpadKey;
    }
}
