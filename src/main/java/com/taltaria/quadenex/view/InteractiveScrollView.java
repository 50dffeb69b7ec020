/*
 * Scroll view that tells an optional listener, on every scroll change, whether its last child's
 * bottom edge sits exactly at the bottom of the visible area.
 */
package com.taltaria.quadenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class InteractiveScrollView extends ScrollView {
    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface BottomReachedListener {
        void onReached();
        void onLeft();
    }

    BottomReachedListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount()-1);
        // Distance from the visible bottom to the last child's bottom. Only exactly 0 counts as
        // reached, so any other value, including a negative one, reports left.
        int diff = (view.getBottom()-(getHeight()+getScrollY()));

        if(listener!=null) {
            if(diff == 0)
                listener.onReached();
            else
                listener.onLeft();
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(BottomReachedListener toDo) {
        listener = toDo;
    }
}
