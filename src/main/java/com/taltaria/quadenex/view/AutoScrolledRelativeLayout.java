/*
 * Relative layout that treats a large drop in its height as the soft keyboard appearing. When that
 * happens it hides the fade view, sets a static flag and posts a task that scrolls its first child
 * by a dimension resource.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tordaria.zabava.R;

public class AutoScrolledRelativeLayout extends RelativeLayout {
    /**
     * Shared by all instances. It is set true when a keyboard show is detected and false on every
     * other size change, including the first layout.
     */
    static public boolean autoScrolling = false;

    public AutoScrolledRelativeLayout(Context context) {
        super(context);
    }

    public AutoScrolledRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrolledRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final void scrollForFocus(ScrollView scroll) {
        Resources resources = getResources();
        int offset = resources.getDimensionPixelSize(R.dimen.search_panel_scroll_on_focus);
        scroll.scrollBy(0, offset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        View fadeLayout = findViewById(R.id.fade_layout);

        // Needs a previous nonzero height and a shrink of more than 256 px; e.g. 1000 to 700
        // qualifies, but 1000 to 800 does not.
        if ((oldH != 0) &&
                ((oldH > h) &&
                        ((oldH - h) > 256))) {
            // onSoftInputShow
            fadeLayout.setVisibility(View.GONE);
            autoScrolling = true;

            ScrollView scrollView = (ScrollView)getChildAt(0);
            Handler handler = new Handler();
            handler.post(AutoScrollTask.create(this, scrollView));
        }
        else
            autoScrolling = false;
    }


}
