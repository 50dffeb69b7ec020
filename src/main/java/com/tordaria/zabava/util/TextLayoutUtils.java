package com.tordaria.zabava.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

/**
 * Measures text for views that are not laid out yet.
 */
public class TextLayoutUtils {

    /**
     * Height the view's text takes, paddings included, when wrapped to the width of the view's
     * parent. It works for a view that is GONE, such as a collapsed FAQ answer.
     */
    public static int getTextHeight(TextView textView) {
        View parent = (View) textView.getParent();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return 0;
        }
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getHeight() + textView.getPaddingTop() + textView.getPaddingBottom();
    }
}
