/*
 * Binds a history movie row's card, cover image, title, download-state icon and clickable area
 * onto its HistoryMovieViewHolder, and nulls those fields again on unbind.
 */
package com.tordaria.zabava.ui.history.view;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class HistoryMovieViewHolderUnbinder<T extends MovieAdapterDelegate.HistoryMovieViewHolder> implements Unbinder {
    protected T target;

    /**
     * Lookups run against the row passed as object, so a missing id fails at bind time rather than
     * on first use of the field.
     */
    public HistoryMovieViewHolderUnbinder(T target_, butterknife.internal.Finder finder, Object object) {
        this.target = target_;

        target_.card = finder.findRequiredViewAsType(object, R.id.history_vod_card, "field 'card'", CardView.class);
        target_.cover = finder.findRequiredViewAsType(object, R.id.history_vod_cover, "field 'cover'", ImageView.class);
        target_.title = finder.findRequiredViewAsType(object, R.id.history_vod_title, "field 'title'", TextView.class);
        target_.iconDownload = finder.findRequiredViewAsType(object, R.id.history_vod_download_state, "field 'iconDownload'", ImageView.class);
        target_.clickView = finder.findRequiredView(object, R.id.clickable_area, "field 'clickView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a repeat call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.card = null;
        target.cover = null;
        target.title = null;
        target.iconDownload = null;
        target.clickView = null;

        this.target = null;
    }
}
