package com.tordaria.zabava;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): runs the launcher activity under Robolectric against the backend stand-in
 * and prints what the main screen shows: the menu's entries (the phone's drawer even while
 * closed) and the current screen's texts, each list as its items. Run with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false} (add
 * {@code -Drobolectric.qualifiers=sw600dp} for the tablet screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuadenexApp.class)
public class StartApp {

    @Test
    public void start() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.settle();
        System.out.println("== " + main.getClass().getSimpleName() + " menu:");
        print(main.findViewById(R.id.menu_items_recycler), "  ");
        System.out.println("== " + main.getCurrentFragment().getClass().getSimpleName() + " shows:");
        print(main.getCurrentFragment().getView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            for (String item : AppHost.itemTexts((RecyclerView) view)) System.out.println(indent + "- " + item);
        } else if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
