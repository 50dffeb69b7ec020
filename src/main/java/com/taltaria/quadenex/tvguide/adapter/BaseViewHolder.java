package com.taltaria.quadenex.tvguide.adapter;

import android.view.View;

/**
 * Base class for list view holders.
 * Holds the root view of a single list element.
 * @param <D> {@code Data type} of this ViewHolder
 */
public abstract class BaseViewHolder<D> {
    // stores root view of single element for later access to root layout
    public View itemView;

    /**
     * The view is stored as given; a null view is not checked here.
     */
    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
