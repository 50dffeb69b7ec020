/*
 * A BaseAdapter grid of channels. Each cell shows the channel's logo and, until a live programme
 * is known, its name. getView reuses an ItemHolder stored on the recycled view. bind cancels the
 * holder's previous programme request and asks the listener for the channel's programmes. The
 * first live programme found replaces the title and the click target. Clicks need the view's
 * context to be a MainActivity, whose session manager opens either the channel or the live
 * programme.
 */
package com.taltaria.quadenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.tordaria.zabava.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Grid of the promo package's channels on the home screen: each cell shows the channel logo and
 * the programme on air now, loaded through the listener.
 */
public class ContentAdapter extends BaseAdapter {

    /**
     * Supplies the programmes of a channel.
     */
    public interface Listener {
        Observable<List<Epg>> getGenres(long channelId);
    }

    private final Listener listener;

    /**
     * Must be non-null, because getCount and getItem call it without a check.
     */
    private List<Channel2> items;

    public ContentAdapter(Listener listener, List<Channel2> items) {
        this.listener = listener;
        this.items = items;
    }

    public void setItems(List<Channel2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Channel2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the channel's server id, so ids stay tied to channels, not to positions.
        return items.get(position).getServerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_now_programme, parent, false);
            holder = new ItemHolder(convertView, listener);
            // The holder is stored under the R.id.channel_logo key, so the plain view tag stays
            // free. bind uses the root's plain tag for the channel, and handleStaticClick reads
            // it.
            convertView.setTag(R.id.channel_logo, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.id.channel_logo);
        }
        holder.bind(getItem(position));
        return convertView;
    }

    static class ItemHolder {
        private final Listener listener;
        private final View root;
        private final ImageView logo;
        private final TextView title;
        private Channel2 channel;
        private Subscription subscription;

        ItemHolder(View root, Listener listener) {
            this.listener = listener;
            this.root = root;
            this.logo = (ImageView) root.findViewById(R.id.channel_logo);
            this.title = (TextView) root.findViewById(R.id.programme_title);
        }

        void bind(Channel2 channel) {
            this.channel = channel;
            // A recycled cell may still wait on the previous channel's programmes. Cancelling
            // stops that answer from writing another channel's title into this cell.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            ImageLoader.getInstance().displayImage(channel.getLogoUrl(), logo);
            title.setText(channel.getName());
            // Until the programme is known a click opens the channel itself.
            root.setTag(channel);
            root.setOnClickListener(StaticClickListener.getInstance());
            // Errors are only logged. The cell then keeps the channel name and the click that
            // opens the channel.
            subscription = listener.getGenres(channel.getServerId())
                    .subscribe(this::showCurrent, error -> timber.log.Timber.e(error, "programmes of channel %d", channel.getServerId()));
        }

        private void showCurrent(List<Epg> programmes) {
            // Only the first live programme counts. With none live, the title and click set in
            // bind stay as they are.
            for (Epg epg : programmes) {
                if (epg.isLive()) {
                    title.setText(epg.getName());
                    root.setOnClickListener(PromoClickListener.create(this, epg));
                    return;
                }
            }
        }

        void onItemClick(Epg epg, View view) {
            MainActivity activity = (MainActivity) view.getContext();
            // The holder's channel field is the channel of the latest bind, which is the channel
            // this cell shows now.
            activity.getSessionManager().openEpgOnChannel(activity, channel, epg, null);
        }

        static void handleStaticClick(View view) {
            MainActivity activity = (MainActivity) view.getContext();
            activity.getSessionManager().openChannelScreen(activity, (Channel2) view.getTag(), false);
        }
    }
}
