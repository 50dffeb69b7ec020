/*
 * Holds one app card's views, which ButterKnife finds in the constructor, and fills them from an
 * AppItem on each bind.
 */
package com.tordaria.zabava.ui.apps.view;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.model.apps.AppItem;

public class AppsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.apps_card) public CardView card;
    @BindView(R.id.clickable_area) public View clickArea;
    @BindView(R.id.apps_logo) public ImageView image;
    @BindView(R.id.apps_title) public TextView title;
    @BindView(R.id.apps_description) public TextView desc;

    public AppsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(AppItem item, View.OnClickListener listener) {
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown format, so a bad color string fails the whole
        // bind.
        int color = Color.parseColor(item.getColor());
        card.setCardBackgroundColor(color);
        image.setImageResource(item.getIconRes());
        title.setText(item.getTitle());
        desc.setText(item.getDescription());
        // Only clickArea gets the listener. Rebinding a recycled holder replaces the previous
        // row's listener.
        clickArea.setOnClickListener(listener);
    }

}
