/*
 * A RecyclerView adapter for a channel list in which one channel is highlighted. setChannels and
 * setSelectedChannel store their value and redraw every row. ChannelHolder.bind compares each
 * channel's server id with the selection to choose the background. A row click goes through
 * onChannelClick, which moves the highlight and then notifies the optional listener.
 * findSelectedPosition gives the index the selection sits at, for scrolling to it.
 */
package com.taltaria.quadenex.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Channel2;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel list of the fullscreen channel switcher. The selected channel is highlighted; a click
 * selects the channel and reports it to the listener.
 */
public class ChannelsAdapter2 extends RecyclerView.Adapter<ChannelsAdapter2.ChannelHolder> {

    public interface ChannelSelectionListener {
        void onChannelSelected(Channel2 channel);
    }

    private final LayoutInflater inflater;
    private final int selectedColor;
    /**
     * Starts empty, so getItemCount and findSelectedPosition work before setChannels is called.
     */
    private List<Channel2> channels = new ArrayList<>();
    private Channel2 selectedChannel;
    private ChannelSelectionListener listener;

    public ChannelsAdapter2(FragmentActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.selectedColor = ContextCompat.getColor(activity, R.color.tv_card_selected_programme_bg);
    }

    public void setChannelSelectionListener(ChannelSelectionListener listener) {
        this.listener = listener;
    }

    public void setChannels(List<Channel2> channels) {
        // The list is stored by reference. Changing it later without calling setChannels again
        // leaves the shown rows out of date.
        this.channels = channels;
        notifyDataSetChanged();
    }

    public void setSelectedChannel(Channel2 channel) {
        this.selectedChannel = channel;
        notifyDataSetChanged();
    }

    /**
     * Matching is by server id; 0 when nothing is selected or the selection is not in the list.
     */
    public int findSelectedPosition() {
        // Example: with server ids [10, 20, 30], a selection with id 20 returns 1. A selection
        // with id 40, or none, returns 0, which cannot be told apart from the first row.
        if (selectedChannel != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getServerId() == selectedChannel.getServerId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(inflater.inflate(R.layout.item_fullscreen_tv_player_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        holder.bind(channels.get(position));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    final void onChannelClick(Channel2 channel) {
        // The highlight is updated before the listener runs, so the listener already sees the new
        // selection drawn.
        setSelectedChannel(channel);
        if (listener != null) {
            listener.onChannelSelected(channel);
        }
    }

    class ChannelHolder extends RecyclerView.ViewHolder {
        private final TextView numberView;
        private final ImageView logoView;
        private final TextView nameView;

        ChannelHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.channel_number);
            logoView = (ImageView) itemView.findViewById(R.id.channel_logo);
            nameView = (TextView) itemView.findViewById(R.id.channel_name);
        }

        void bind(Channel2 channel) {
            numberView.setText(String.valueOf(channel.getNumber()));
            nameView.setText(channel.getName());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(channel.getLogoUrl(), logoView);
            // Matching is by server id rather than object identity, so a different Channel2
            // instance of the same channel still highlights.
            boolean selected = selectedChannel != null && selectedChannel.getServerId() == channel.getServerId();
            // A colour of 0 is fully transparent, which clears the highlight when a recycled row
            // is bound to an unselected channel.
            itemView.setBackgroundColor(selected ? selectedColor : 0);
            // The lambda captures this bind's channel, so a recycled row always reports the
            // channel it was last bound to.
            itemView.setOnClickListener(view -> onChannelClick(channel));
        }
    }
}
