/*
 * Turns the movie card layout into an action card. bind hides the poster, name, description and
 * movie area, and shows the last item layout with the item's title. Taps on both the whole card
 * and the last item area run the item's Action. The card height comes from LayoutSizes, the same
 * value MovieViewHolder uses, so both card kinds line up in a grid row.
 */
package com.taltaria.quadenex.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.ActionItem;
import com.tordaria.zabava.R;

public class LastItemViewHolder extends ContentAdapter.BaseViewHolder {

    public TextView nameView;
    public TextView descView;
    private View lastItemLayout;
    private TextView lastItemText;
    private View movieLayout;
    private ImageView imageView;
    private ProgressBar progressBar;
    private RelativeLayout itemLayout;

    public LastItemViewHolder(View view) {
        super(view);

        lastItemLayout = view.findViewById(R.id.lastItemLt);
        lastItemText = (TextView) view.findViewById(R.id.tv_last_item);
        movieLayout = view.findViewById(R.id.item_movie_layout);
        imageView = (ImageView) view.findViewById(R.id.image);
        nameView = (TextView) view.findViewById(R.id.name);
        descView = (TextView) view.findViewById(R.id.desc);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        itemLayout = (RelativeLayout) view.findViewById(R.id.item_relative_layout);

        // Replaces the inflated height with the shared movie card height; requestLayout makes the
        // new height take effect.
        view.getLayoutParams().height = LayoutSizes.getMovieCardHeight(view.getContext());
        view.requestLayout();
    }


    /**
     * Both tap handlers call perform without a null check, so an ActionItem built with a null
     * Action throws when tapped.
     */
    static void onItemLayoutClick(ActionItem item, View v) {
        item.getAction().perform();
    }

    static void onLastItemClick(ActionItem item, View v) {
        item.getAction().perform();
    }

    @Override
    public void bind(ContentAdapter.DisplayItem displayItem) {
        ActionItem item = (ActionItem) displayItem;

            // Every visibility is set on each bind, so the card looks the same whatever state a
            // recycled view had.
            lastItemLayout.setVisibility(View.VISIBLE);
            descView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            movieLayout.setVisibility(View.GONE);

            lastItemLayout.setOnClickListener(v -> onLastItemClick(item, v));

            itemLayout.setOnClickListener(v -> onItemLayoutClick(item, v));

            lastItemText.setText(item.getTitle());

            // INVISIBLE hides the progress bar but keeps its space in the layout, unlike GONE.
            progressBar.setVisibility(View.INVISIBLE);

    }
}
