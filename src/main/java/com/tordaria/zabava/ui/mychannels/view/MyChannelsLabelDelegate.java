/*
 * Adapter delegate that claims the ChannelKey items of a channel list and shows each one as a
 * single text row inflated from the label layout. isForViewType selects those rows, which is what
 * lets onBindViewHolder cast the item without a check.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.List;

public class MyChannelsLabelDelegate implements AdapterDelegate<List<MyChannelsItem>> {

    private final Context context;

    public MyChannelsLabelDelegate(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.my_channels_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(List<MyChannelsItem> items, int position, RecyclerView.ViewHolder holder) {
        ((LabelViewHolder) holder).bind((ChannelKey) items.get(position));
    }

    @Override
    public boolean isForViewType(List<MyChannelsItem> items, int position) {
        return items.get(position) instanceof ChannelKey;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public LabelViewHolder(View itemView) {
            super(itemView);
            // The label layout's root must itself be a TextView, since the whole item view is cast
            // to one.
            label = (TextView) itemView;
        }

        /**
         * A non-zero channel id is passed to setText as a string resource id. Otherwise the name
         * is shown if present, and a key with neither leaves a recycled row's previous text in
         * place.
         */
        public void bind(ChannelKey key) {
            if (key.getChannelId() != 0) {
                label.setText(key.getChannelId());
            } else {
                if (key.getChannelName() != null) {
                    label.setText(key.getChannelName());
                }

            }
        }

    }
}
