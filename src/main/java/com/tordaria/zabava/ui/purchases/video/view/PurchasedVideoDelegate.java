/*
 * Builds and binds one purchased-movie card for the list. The adapter calls onCreateViewHolder to
 * inflate the card and onBindViewHolder to fill it. Binding first sets the download controls from
 * PurchasedVideoCallbacks, then loads the poster and writes the name and description. Taps on the
 * picture or the download button go to the shared ViewPositionListener with the bound position.
 * The host decides what to do from which view was passed.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.taltaria.quadenex.view.PercentLineView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

/**
 * Holds the context used for inflating and sizing, the listener that receives card and button
 * taps, and the callbacks that report download state.
 */
public class PurchasedVideoDelegate implements com.hannesdorfmann.adapterdelegates2.AdapterDelegate<List<Movie2>> {
    private Context context;
    private ViewPositionListener listener;
    private PurchasedVideoCallbacks callbacks;
    public PurchasedVideoDelegate(Context context, ViewPositionListener listener, PurchasedVideoCallbacks callbacks) {
        this.context = context;
        this.listener = listener;
        this.callbacks = callbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PurchasedVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.purchased_video_item, parent, false));
    }

    /**
     * The adapter passes the whole list plus an index, so position must be valid for items. The
     * click listeners keep this bind-time position until the card is bound again.
     */
    @Override
    public void onBindViewHolder(List<Movie2> items, final int position, RecyclerView.ViewHolder holder) {
        final PurchasedVideoViewHolder viewHolder = (PurchasedVideoViewHolder) holder;
        final Movie2 movie = items.get(position);
        // The download state is applied on every bind because holders are recycled and must not
        // keep another movie's buttons, icon or height.
        bindDownloadState(viewHolder, movie, position);
        ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(movie.getLogo()), viewHolder.image, ScreenUtils.createLoadingListener(viewHolder.container));
        viewHolder.name.setText(movie.getName());

        // The description is "year genre" with each part optional. Year 2010 with genre Drama
        // gives "2010 Drama". Year 0 with no genre gives an empty string. A year with no genre
        // leaves a trailing space, as in "2010 ".
        StringBuilder descBuilder = new StringBuilder();

        int year = movie.getYear();
        if (year != 0) {
            descBuilder.append(year).append(" ");
        }
        if (movie.getDisplayMainGenre() != null) {
            descBuilder.append(movie.getDisplayMainGenre());
        }

        viewHolder.description.setText(descBuilder.toString());
        // The container itself is passed on, not the tapped view, so the listener gets a view
        // whose id is not the download button's.
        viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPictureClick(viewHolder, position, v);
            }
        });
    }

    /**
     * Every position is claimed, so this delegate is the only card type the adapter ever creates.
     */
    @Override
    public boolean isForViewType(List<Movie2> items, int position) {
        return true;
    }

    /**
     * Forwards the card container and position to the listener. In the fragment, any view other
     * than the download button leads to presenter.removeDownload for that movie.
     */
    final void onPictureClick(PurchasedVideoViewHolder holder, int position, View v) {
        listener.onItemClick(holder.container, position);
    }

    /**
     * Cancellation carries no movie or position, so the callbacks must work out which download to
     * stop.
     */
    private void onCancelDownloadClick(View v) {
        callbacks.onCancelDownload();
    }

    /**
     * Passes the download button so the listener can tell this tap apart by its R.id.btn_download
     * id and ask to confirm a delete.
     */
    private void onDeleteButtonClick(PurchasedVideoViewHolder holder, int position, View v) {
        listener.onItemClick(holder.downloadButton, position);
    }

    // Shows the delete/cancel button and download icon depending on the download state of the movie
    private void bindDownloadState(final PurchasedVideoViewHolder holder, Movie2 movie, final int position) {
        // Downloads are looked up by the movie's stream URL, while progress is looked up by the
        // movie object itself.
        String mediaUrl = StreamUrlBuilder.buildUrlFromModel(movie);
        // Checking for a finished download comes first, so a movie that reports both states is
        // shown as downloaded with a delete button.
        if (callbacks.isDownloaded(mediaUrl)) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setText(R.string.delete_download);
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            holder.downloadedIcon.setImageResource(R.drawable.download_complete);
            holder.progressView.setVisibility(View.GONE);
            // A card with a visible button is made taller, by the height of the delete button plus
            // item spacing. Every branch sets the height, because a recycled holder would
            // otherwise keep the previous card's height.
            holder.container.getLayoutParams().height = LayoutSizes.getItemHeightWithSpacing(context, context.getResources().getDimensionPixelSize(R.dimen.purchase_del_but_height));
            holder.container.requestLayout();
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteButtonClick(holder, position, v);
                }
            });
        } else if (callbacks.isDownloadInProgress(movie)) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setText(R.string.cancel_download);
            holder.progressView.setVisibility(View.VISIBLE);
            // The progress line takes whatever int getDownloadProgress returns. Its range is set
            // by the callbacks and by PercentLineView.
            holder.progressView.setPercent(callbacks.getDownloadProgress(movie));
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            holder.downloadedIcon.setImageResource(R.drawable.download_movie_available);
            holder.container.getLayoutParams().height = LayoutSizes.getItemHeightWithSpacing(context, context.getResources().getDimensionPixelSize(R.dimen.purchase_del_but_height));
            holder.container.requestLayout();
            // This replaces the delete listener a recycled holder may still carry, so the same
            // button now cancels instead.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelDownloadClick(v);
                }
            });
        } else {
            // No download exists and none is in progress, so the button and progress line are
            // hidden. The click listener left on the button cannot fire while it is GONE.
            holder.progressView.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);

            // The icon shows the "available" drawable only when movie.upload is set. Otherwise the
            // icon is hidden.
            if (movie.upload) {
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                holder.downloadedIcon.setImageResource(R.drawable.download_movie_available);
            } else {
                holder.downloadedIcon.setVisibility(View.GONE);
            }
            // Without a button row, the card goes back to the plain movie-card height.
            holder.container.getLayoutParams().height = LayoutSizes.getMovieCardHeight(context);
            holder.container.requestLayout();
        }
    }

    /**
     * Caches the card's child views so binding does not call findViewById again. progressView is
     * the only field not declared final.
     */
    public static class PurchasedVideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView downloadButton;
        private final ImageView downloadedIcon;
        private final ImageView image;
        private final TextView name;
        private final TextView description;
        private final View pictureLayout;
        private final View container;
        private PercentLineView progressView;

        public PurchasedVideoViewHolder(View container) {
            super(container);
            this.container = container;
            // Clears the left and right padding while keeping the layout's top and bottom padding.
            container.setPadding(0, container.getPaddingTop(), 0, container.getPaddingBottom());
            this.downloadButton = (TextView) container.findViewById(R.id.btn_download);
            this.downloadedIcon = (ImageView) container.findViewById(R.id.ico_downloaded_movie);
            this.image = (ImageView) container.findViewById(R.id.image);
            this.name = (TextView) container.findViewById(R.id.name);
            this.description = (TextView) container.findViewById(R.id.desc);
            this.pictureLayout = container.findViewById(R.id.picture_layout);
            this.progressView = (PercentLineView) container.findViewById(R.id.downloading_progress);
        }
    }
}
