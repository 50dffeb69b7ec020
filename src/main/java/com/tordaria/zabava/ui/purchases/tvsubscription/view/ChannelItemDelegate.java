/*
 * Binds one cell holding up to four channel logos, for list positions that are neither series nor
 * active items. In full mode the cell keeps its inflated size and empty slots collapse. In mini
 * mode the cell gets fixed dimension sizes and binds a fourth slot, and empty slots keep their
 * space. Logo clicks travel through ChannelClickAction back to the listener.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Entity;
import com.tordaria.zabava.R;

import java.util.List;

public class ChannelItemDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<PagedItems>> {
    private Context context;
    private ChannelClickListener listener;
    private boolean isFullMode;
    /**
     * Both sizes stay -1 in full mode, and onBindViewHolder writes them into the layout params
     * unchanged on each bind.
     */
    private int itemWidth = -1;
    private int itemHeight = -1;

    public ChannelItemDelegate(Context context, ChannelClickListener listener, boolean isFullMode) {
        this.context = context;
        this.listener = listener;
        this.isFullMode = isFullMode;
        // Only mini mode reads fixed pixel sizes. They are fixed for the delegate's lifetime, so a
        // change of mode needs a new delegate.
        if (!isFullMode) {
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.purchase_block_height);
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.purchase_block_mini_width);
        }
    }


    /**
     * Called from ChannelClickAction; the view argument is unused, so only the channel reaches the
     * listener.
     */
    void notifyChannelSelected(Channel2 channel, View v) {
        listener.onChannelSelected(channel);
    }

    /**
     * Fills one slot. A non-null entity must be a Channel2, or the casts throw ClassCastException.
     * When a space view is given, it takes the slot's visibility, so the gap before an empty slot
     * goes away with it.
     */
    private void bindChannelView(Entity channel, View space, View channelLayout) {
        ImageView logo = (ImageView) channelLayout.findViewById(R.id.tv_subsriptions_channel);
        if (channel != null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(((Channel2) channel).getLogoUrl(), logo);
            channelLayout.setOnClickListener(ChannelClickAction.create(this, (Channel2) channel));
        }
        // An empty slot is GONE in full mode, so the row closes up around the remaining logos. In
        // mini mode it is INVISIBLE, so the four-slot width stays fixed.
        int defaultVisibility = isFullMode ? View.GONE : View.INVISIBLE;

        if (space != null) {
            space.setVisibility(channel != null ? View.VISIBLE : defaultVisibility);
        }

        channelLayout.setVisibility(channel != null ? View.VISIBLE : defaultVisibility);
        logo.setVisibility(channel != null ? View.VISIBLE : defaultVisibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.my_purchases_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(List<PagedItems> datas, int position, RecyclerView.ViewHolder holder) {
        ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        PagedItems pagedItems = datas.get(position);

        // The size is set before the slots are bound; in full mode this applies the -1 values left
        // by the constructor.
        viewHolder.mainLayout.getLayoutParams().height = itemHeight;
        viewHolder.mainLayout.getLayoutParams().width = itemWidth;
        viewHolder.mainLayout.requestLayout();

        // The first slot has no leading space; slots two and three pass the spacer that sits
        // before each of them.
        bindChannelView(pagedItems.firstItem, null, viewHolder.channelLayout1);
        bindChannelView(pagedItems.secondItem, viewHolder.spaceFirst, viewHolder.channelLayout2);
        bindChannelView(pagedItems.thirdItem, viewHolder.spaceSecond, viewHolder.channelLayout3);
        // In full mode the fourth slot is left as it was inflated.
        if (!isFullMode) {
            bindChannelView(pagedItems.fourthItem, null, viewHolder.channelLayout4);
        }
        viewHolder.mainLayout.requestLayout();
    }

    @Override
    public boolean isForViewType(List<PagedItems> datas, int position) {
        // Series items and active items are left to other delegates, so an item with either flag
        // never binds here.
        return !datas.get(position).isSeriesItem() && !datas.get(position).isActive();
    }

    public interface ChannelClickListener {
        void onChannelSelected(Channel2 channel);
    }

    /**
     * Looks up the slot and spacer views once per inflated cell, so each bind skips the tree
     * search.
     */
    private static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private View channelLayout1;
        private View channelLayout2;
        private View channelLayout3;
        private View channelLayout4;
        private View mainLayout;
        private View spaceFirst;
        private View spaceSecond;

        ChannelViewHolder(View itemView) {
            super(itemView);
            channelLayout1 = itemView.findViewById(R.id.channel_layout_1);
            channelLayout2 = itemView.findViewById(R.id.channel_layout_2);
            channelLayout3 = itemView.findViewById(R.id.channel_layout_3);
            channelLayout4 = itemView.findViewById(R.id.channel_layout_4);
            mainLayout = itemView.findViewById(R.id.mainLt);
            spaceFirst = itemView.findViewById(R.id.space1_2);
            spaceSecond = itemView.findViewById(R.id.space1_3);
        }
    }
}
