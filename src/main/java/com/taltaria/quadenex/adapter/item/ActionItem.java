/*
 * Row model for an action card. View type 4 makes the adapter build a LastItemViewHolder, which
 * shows the title and runs the Action on tap, and the card always takes one grid column.
 */
package com.taltaria.quadenex.adapter.item;

import android.content.Context;

import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.ContentAdapter;

public class ActionItem implements ContentAdapter.DisplayItem {

    private String title;
    private MovieItem data;
    private Action action;

    public ActionItem(String title, MovieItem data, Action action) {
        this.title = title;
        this.data = data;
        this.action = action;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getSpanCount(Context context) {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Runs when the card is tapped; the holder passes it no arguments.
     */
    public interface Action {
        void perform();
    }

}
