package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

/**
 * The constructor does all six lookups by id in source and writes them into the holder's fields.
 * Those fields must stay accessible from this package.
 */
public class HistoryEpgViewHolderUnbinder<T extends EpgAdapterDelegate.HistoryEpgViewHolder>
        implements Unbinder {
    protected T target;

    public HistoryEpgViewHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
        this.target = target;
        target.card = finder.a(source, R.id.history_epg_card, "field 'card'", CardView.class);
        target.cover = finder.a(source, R.id.history_epg_cover, "field 'cover'", ImageView.class);
        target.title = finder.a(source, R.id.history_epg_title, "field 'title'", TextView.class);
        target.channelLogo = finder.a(source, R.id.history_epg_channel_logo, "field 'channelLogo'", ImageView.class);
        target.date = finder.a(source, R.id.history_epg_date, "field 'date'", TextView.class);
        target.clickView = finder.a(source, R.id.clickable_area, "field 'clickView'");
    }
}
