/*
 * Provides the RecyclerView rows for history items where isMovie is true, within the history
 * adapter's delegates. It inflates a card layout and fills it with the title, a cover and
 * background colour from the resolved image URL, and a download badge for archived items. The
 * badge image depends on whether HlsContentHelper reports the stream as downloaded. Each bind
 * attaches a new MovieClickListener built from this delegate and the holder. Clicks come back
 * through notifyClick with a position and go to the shared ViewPositionListener, which is the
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

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;
import com.tordaria.zabava.domain.history.HistoryItem;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;
import com.tordaria.zabava.util.PaletteColorLoader;

import java.io.IOException;
import java.util.List;
import timber.log.Timber;

public class MovieAdapterDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<MyChannelsItem>> {
    private ViewPositionListener callback;
    private Context context;

    public MovieAdapterDelegate(Context context, ViewPositionListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Forwards the clicked row's position and view to the listener; the fragment's onItemClick
     * reads that position from the adapter's item list.
     */
    void notifyClick(int position, View view) {
        callback.onItemClick(view, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistoryMovieViewHolder(LayoutInflater.from(context).
                inflate(R.layout.history_item_vod, parent, false));
    }

    /**
     * The delegates manager routes a position here only after isForViewType accepted it, so the
     * casts to HistoryMovieViewHolder and HistoryItem hold.
     */
    @Override
    public void onBindViewHolder(List<MyChannelsItem> items, int position, RecyclerView.ViewHolder viewHolder) {
        ((HistoryMovieViewHolder) viewHolder).bind(((HistoryItem) items.get(position)), MovieClickListener.create(this, viewHolder));
    }

    @Override
    public boolean isForViewType(List<MyChannelsItem> items, int position) {
        // Day headers and EPG items fail this check and are bound by the other delegates.
        return items.get(position) instanceof HistoryItem && ((HistoryItem) items.get(position)).isMovie();
    }

    public static class HistoryMovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clickable_area) View clickView;
        @BindView(R.id.history_vod_card) CardView card;
        @BindView(R.id.history_vod_cover) ImageView cover;
        @BindView(R.id.history_vod_title) TextView title;
        @BindView(R.id.history_vod_icon_download) ImageView iconDownload;

        public HistoryMovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * An IOException from the check is logged as a warning and the result stays false, so the
         * badge then shows the download-available image.
         */
        private boolean isDownloaded(String url) {
            boolean result = false;
            try {
                result = HlsContentHelper.isDownloaded(QuadenexApp.getAppContext(),
                        StreamUrlBuilder.buildNullableUrl(url));

            } catch (IOException error) {
                Timber.w(error, "can't check movie download state");
            }
            return result;
        }

        public void bind(HistoryItem item, final View.OnClickListener listener) {
            title.setText(item.getName());

            // The image URL is resolved once and used for both the cover and the palette
            // background, so the two come from the same image.
            String imgUrl = ProfileSessionHelper.getImageUrl(item.getLogo());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, cover);

            int defaultColor = ContextCompat.getColor(card.getContext(), R.color.card_default_background);
            PaletteColorLoader.getInstance().loadBackgroundColor(imgUrl, defaultColor, card);

            // Only the clickable_area view receives the listener.
            clickView.setOnClickListener(listener);

            // Holders are recycled, so the badge is set to VISIBLE or GONE on every bind;
            // otherwise a reused holder could keep the previous item's badge.
            if (item.isArchived()) {
                iconDownload.setVisibility(View.VISIBLE);
                // The downloaded state is checked with the item's title, passed through
                // StreamUrlBuilder.buildNullableUrl, and not with its logo URL.
                iconDownload.setImageResource(isDownloaded(item.getTitle())
                        ? R.drawable.download_complete : R.drawable.download_movie_available);
            } else {
                iconDownload.setVisibility(View.GONE);
            }
        }
    }
}
