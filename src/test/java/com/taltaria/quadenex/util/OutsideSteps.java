package com.taltaria.quadenex.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.taltaria.quadenex.activities.MainActivity;
import com.tordaria.zabava.AppHost;

/** Steps a user takes in the purchase and telemetry tests: the side menu, finding shown screens. */
public final class OutsideSteps {

    private OutsideSteps() {
    }

    public static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T in = shown(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        return shown(main.getSupportFragmentManager(), type);
    }

    /** Taps the row of a list whose texts hold the given text; false if no row does. */
    public static boolean tapRow(android.support.v7.widget.RecyclerView list, String text) {
        // A list still loading on a busy machine gets a few more settles before the row counts as absent.
        for (int attempt = 0; attempt < 10; attempt++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    AppHost.settle();
                    return true;
                }
            }
            AppHost.settle();
        }
        return false;
    }

    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) out.add(String.valueOf(((android.widget.TextView) view).getText()));
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
