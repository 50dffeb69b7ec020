/*
 * Single shared click listener with no state of its own. Every view given it sends its clicks to
 * the static handleStaticClick of ContentAdapter.ItemHolder, which receives only the clicked view.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

/**
 * Listener that calls the static ContentAdapter.ItemHolder handler in onClick event.
 */
final class StaticClickListener implements android.view.View.OnClickListener {

    /**
     * Created when the class loads, so getInstance returns this one object on every call.
     */
    private static final StaticClickListener instance = new StaticClickListener();

    private StaticClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        ContentAdapter.ItemHolder.handleStaticClick(v);
    }
}
