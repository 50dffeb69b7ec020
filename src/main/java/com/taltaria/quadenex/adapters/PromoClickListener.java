/*
 * Ties one EPG item to the ContentAdapter item holder that showed it, so a click reports which
 * item was tapped together with the tapped view. Instances are made only through create, since the
 * constructor is private.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

import com.taltaria.quadenex.database.model.Epg;

/**
 * Forwards clicks on an EPG item to its ContentAdapter item holder.
 */
final class PromoClickListener implements View.OnClickListener {

    /**
     * Named presenter, but holds the item holder whose onItemClick receives the click.
     */
    private final ContentAdapter.ItemHolder presenter;
    private final Epg item;

    private PromoClickListener(ContentAdapter.ItemHolder presenter, Epg item) {
        this.presenter = presenter;
        this.item = item;
    }

    public static View.OnClickListener create(ContentAdapter.ItemHolder presenter, Epg item) {
        return new PromoClickListener(presenter, item);
    }

    @Override
    public void onClick(View v) {
        presenter.onItemClick(item, v);
    }
}
