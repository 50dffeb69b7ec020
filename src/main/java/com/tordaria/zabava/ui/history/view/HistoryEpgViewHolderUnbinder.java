/*
 * Does ButterKnife's view binding for the EPG row holder. The constructor assigns each annotated
 * field from its view id, and unbind nulls the fields so the holder stops referencing the views.
 */
package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class HistoryEpgViewHolderUnbinder<T extends EpgAdapterDelegate.HistoryEpgViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when an id is absent or of another type. clickView is looked up
     * with findRequiredView, so any View type is accepted.
     */
    public HistoryEpgViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;
        target.card = finder.findRequiredViewAsType(source, R.id.history_epg_card, "field 'card'", CardView.class);
        target.cover = finder.findRequiredViewAsType(source, R.id.history_epg_cover, "field 'cover'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.history_epg_title, "field 'title'", TextView.class);
        target.channelLogo = finder.findRequiredViewAsType(source, R.id.history_epg_channel_logo, "field 'channelLogo'", ImageView.class);
        target.date = finder.findRequiredViewAsType(source, R.id.history_epg_date, "field 'date'", TextView.class);
        target.clickView = finder.findRequiredView(source, R.id.clickable_area, "field 'clickView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.card = null;
        target.cover = null;
        target.title = null;
        target.channelLogo = null;
        target.date = null;
        target.clickView = null;

        this.target = null;
    }
}
