/*
 * A SeekBar whose progress drawable stays at full alpha after every drawable state change, such as
 * pressed, focused or disabled. Its constructors only pass their arguments through.
 */
package com.quadenex.viewrightplayer.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {
    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        // With attributes but no style given, it falls back to the platform seekBarStyle
        // attribute.
        super(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(21)
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawableStateChanged() {
        // Super runs first, so the alpha set afterwards wins over anything the new state applied.
        super.drawableStateChanged();

        // keep the progress drawable fully opaque in every state
        getProgressDrawable().setAlpha(255);
    }
}
