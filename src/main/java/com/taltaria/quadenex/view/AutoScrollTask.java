/*
 * Runnable that, when posted to a handler, has the given layout scroll the given scroll view by
 * the layout's focus offset. It only holds the two references and calls scrollForFocus when run.
 */
package com.taltaria.quadenex.view;

import android.widget.ScrollView;

/**
 * Scrolls the layout's scroll view once the focus offset is known.
 */
final class AutoScrollTask
    implements Runnable
{
    private final AutoScrolledRelativeLayout layout;
    private final ScrollView scrollView;

    private AutoScrollTask(
            AutoScrolledRelativeLayout layout,
            ScrollView scrollView
    ) {
        this.layout = layout;
        this.scrollView = scrollView;
    }

    public static Runnable create(
            AutoScrolledRelativeLayout layout,
            ScrollView view
    ) {
        return new AutoScrollTask(layout, view);
    }


    @Override
    public void run() {
        layout.scrollForFocus(scrollView);
    }
}
