/*
 * Builds Snackbars in the app's colors. Each make overload resolves the text and duration,
 * defaulting to LENGTH_LONG, and wraps the Snackbar. The constructor sets the background and
 * action text colors. setAction returns this so calls can be chained, and on TV devices it leaves
 * the action off, so there the Snackbar shows text only.
 */
package com.tordaria.zabava.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.R;

public class SnackbarHelper {

    private Snackbar snackbar;
    private Context context;

    /**
     * Private, so every instance comes from make and is styled exactly once.
     */
    private SnackbarHelper(Context context, Snackbar snackbar) {
        this.context = context;
        this.snackbar = snackbar;
        styleSnackbar();
    }

    public static SnackbarHelper make(View view, int resId) {
        // The string resource is resolved with the view's own context.
        return make(view, view.getContext().getString(resId));
    }

    public static SnackbarHelper make(View view, String text) {
        return make(view, text, Snackbar.LENGTH_LONG);
    }

    public static SnackbarHelper make(View view, String text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        return new SnackbarHelper(view.getContext(), snackbar);
    }

    private void styleSnackbar() {
        snackbar.getView().setBackgroundColor(
                ContextCompat.getColor(context, R.color.charcoal_grey));
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.main_orange));
    }

    public SnackbarHelper setAction(int resId, View.OnClickListener listener) {
        return setAction(context.getString(resId), listener);
    }

    public SnackbarHelper setAction(CharSequence text, View.OnClickListener listener) {
        // On TV the action and its listener are never attached, so the listener is never called
        // there.
        if (!DeviceInfo.isTv()) {
            snackbar.setAction(text, listener);
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
