/*
 * Provides the RecyclerView rows for history items where isEpg is true, inside the history
 * adapter's delegate list. It inflates a card layout and fills it with the title, a background
 * colour taken from the logo image, the cover and the channel logo, and a formatted start time.
 * Each bind attaches a new EpgClickListener holding the holder. A click reports the holder's
 * adapter position back through notifyClick to the shared ViewPositionListener, which is the
 * history fragment.
 */
package com.tordaria.zabava.ui.history.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;
import com.tordaria.zabava.util.PaletteColorLoader;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EpgAdapterDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<MyChannelsItem>> {

    /**
     * Receives every EPG row click; HistoryAdapter passes the same listener to the movie delegate.
     */
    private ViewPositionListener callback;
    private Context context;

    public EpgAdapterDelegate(Context context, ViewPositionListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The position is the row's current adapter position at the time of the click.
     */
    void notifyClick(int position, View view) {
        callback.onItemClick(view, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistoryEpgViewHolder(LayoutInflater.from(context).
                inflate(R.layout.history_item_epg, parent, false));
    }

    /**
     * The delegates manager routes a position here only after isForViewType has accepted it, so
     * the casts to HistoryEpgViewHolder and HistoryItem hold. The listener stores the holder
     * rather than the position.
     */
    @Override
    public void onBindViewHolder(List<MyChannelsItem> items, int position, RecyclerView.ViewHolder viewHolder) {
        ((HistoryEpgViewHolder) viewHolder).bind(((HistoryItem) items.get(position)), EpgClickListener.create(this, viewHolder));
    }

    /**
     * Day header rows (ChannelKey) and movie items fail this check and fall to the other
     * delegates.
     */
    @Override
    public boolean isForViewType(List<MyChannelsItem> items, int position) {
        return items.get(position) instanceof HistoryItem && ((HistoryItem) items.get(position)).isEpg();
    }

    public static class HistoryEpgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clickable_area) public View clickView;
        @BindView(R.id.history_epg_card) public CardView card;
        @BindView(R.id.history_epg_date) public TextView date;
        @BindView(R.id.history_epg_cover) public ImageView cover;
        @BindView(R.id.history_epg_title) public TextView title;
        @BindView(R.id.history_epg_channel_logo) public ImageView channelLogo;

        public HistoryEpgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryItem item, View.OnClickListener listener) {
            title.setText(item.getName());

            // The card background is derived from the logo image by PaletteColorLoader and is
            // given the card_default_background colour as its default.
            int defaultColor = ContextCompat.getColor(card.getContext(), R.color.card_default_background);
            PaletteColorLoader.getInstance().loadBackgroundColor(item.getLogo(), defaultColor, card);

            // The cover takes the logo URL unchanged, while the channel logo is first passed
            // through ProfileSessionHelper.getImageUrl.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.getLogo(), cover);

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(item.getChannelLogo()), channelLogo);

            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(item.getStartTime());
            // Each %t conversion consumes its own argument, so startDate is passed four times. Day
            // 5 at 09:07 renders as two-digit day, full month name in the default locale, then
            // 24-hour time: "05 <month> / 09:07".
            date.setText(String.format(Locale.getDefault(), "%td %tB / %tH:%tM",
                    startDate, startDate, startDate, startDate));

            // Only the clickable_area view is clickable, not the whole card.
            clickView.setOnClickListener(listener);
        }
    }
}
