package com.taltaria.quadenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Static view helpers: soft keyboard, system bars, label sizing, and the two flags DataLoader sets
 * when the catalogue has no movies or no series, which the home screen reads.
 */
public class ViewUtils {

    private static volatile boolean noMoviesBlock;
    private static volatile boolean noSeriesBlock;

    public static boolean isNoMoviesBlock() {
        return noMoviesBlock;
    }

    public static void setNoMoviesBlock(boolean noMovies) {
        noMoviesBlock = noMovies;
    }

    public static boolean isNoSeriesBlock() {
        return noSeriesBlock;
    }

    public static void setNoSeriesBlock(boolean noSeries) {
        noSeriesBlock = noSeries;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Lowers the text size of a laid-out label until its longest word fits the label's width, down
     * to half of the size it had. Labels are measured after layout, so the change may come one frame
     * later.
     */
    public static void shrinkLabelText(final TextView textView) {
        textView.post(() -> {
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            CharSequence text = textView.getText();
            if (width <= 0 || text == null) {
                return;
            }
            float size = textView.getTextSize();
            float minSize = size / 2;
            Paint paint = new Paint(textView.getPaint());
            float longest = 0;
            for (String word : text.toString().split("\\s+")) {
                longest = Math.max(longest, paint.measureText(word));
            }
            while (longest > width && size > minSize) {
                size -= 1;
                paint.setTextSize(size);
                longest = 0;
                for (String word : text.toString().split("\\s+")) {
                    longest = Math.max(longest, paint.measureText(word));
                }
            }
            if (size != textView.getTextSize()) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });
    }

    /**
     * Hides the status and navigation bars; they come back for a while when the user swipes from
     * an edge.
     */
    public static void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * True when the device draws its navigation keys on screen, that is, it has neither a hardware
     * menu key nor a hardware back key.
     */
    public static boolean hasSoftMenuKey(Activity activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public static boolean isPortraitLayout(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getNavigationBarHeight(Activity activity) {
        String name = isPortraitLayout(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape";
        return getSystemDimension(activity.getResources(), name);
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimension(activity.getResources(), "status_bar_height");
    }

    /**
     * Reads a dimension of the platform's resources by name, or 0 when the platform has none.
     */
    private static int getSystemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
