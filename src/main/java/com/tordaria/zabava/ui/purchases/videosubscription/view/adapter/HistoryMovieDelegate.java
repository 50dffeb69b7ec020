/*
 * Renders the movie entries of the purchase history list. It claims the positions that hold a
 * Movie2, inflates a card forced to the movie card height, and fills a poster, a title, a
 * year-and-genres subtitle and a download icon. For movies that can be used offline, the icon
 * shows whether the HLS content is already stored. A tap goes through MovieClickListener back to
 * notifyMovieAction, which passes the movie and its hasGenreIds flag to the listener given at
 * construction.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.ScreenUtils;
import com.taltaria.quadenex.util.StreamUrlBuilder;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;
import com.quadenex.viewrightplayer.services.HlsContentHelper;
import com.tordaria.zabava.R;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class HistoryMovieDelegate implements AdapterDelegate<List<Entity>> {
    private Context context;
    private MovieActionListener listener;

    public HistoryMovieDelegate(Context context, MovieActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String formatSubtitle(Movie2 movie) {
        // The year is converted to text first and joined with a single space, for example year
        // 2015 and genres "Drama" give "2015 Drama".
        return String.valueOf(movie.getYear()) + " " + movie.getDisplayGenres();
    }

    void notifyMovieAction(Movie2 movie, View v) {
        // The clicked view is not passed on; the listener receives only the movie and whether it
        // has genre ids.
        listener.onMovieAction(movie, movie.hasGenreIds());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false, so RecyclerView attaches the view itself, while the parent still
        // supplies the layout params that the holder resizes.
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(List<Entity> items, int position, RecyclerView.ViewHolder holder) {
        MovieViewHolder vh = ((MovieViewHolder) holder);
        // The cast holds because the manager only sends here positions for which isForViewType
        // found a Movie2.
        Movie2 item = (Movie2) items.get(position);

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(item.getLogo()), vh.poster, ScreenUtils.createLoadingListener(vh.root));
        vh.title.setText(item.getName());
        vh.subtitle.setText(formatSubtitle(item));
        // Movies available offline show whether the download has already finished
        if (item.upload) {
            vh.downloadIcon.setVisibility(View.VISIBLE);
            // The download state is checked on every bind, so a rebound card reflects the current
            // stored state.
            vh.downloadIcon.setImageResource(
                    isMovieDownloaded(item.getOttAsset()) ? R.drawable.download_complete : R.drawable.download_movie_available);
        } else {
            // The icon is hidden explicitly because recycled holders may still show it from an
            // earlier movie.
            vh.downloadIcon.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a recycled card always reports the movie it
        // currently shows.
        vh.root.setOnClickListener(MovieClickListener.create(this, item));
    }

    public boolean isMovieDownloaded(String asset) {
        boolean isLoaded = false;
        // An IOException during the check is logged, and the movie is then treated as not
        // downloaded.
        try {
            isLoaded = HlsContentHelper.isDownloaded(QuadenexApp.getInstance(), StreamUrlBuilder.buildNullableUrl(asset));
        } catch (IOException e) {
            Timber.w(e, "can't check movie download state");
        }
        return isLoaded;
    }

    @Override
    public boolean isForViewType(List<Entity> items, int position) {
        return items.get(position) instanceof Movie2;
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView poster;
        public TextView title;
        public TextView subtitle;
        public ImageView downloadIcon;

        public MovieViewHolder(View v) {
            super(v);
            root = v;
            poster = (ImageView) root.findViewById(R.id.image);
            title = (TextView) root.findViewById(R.id.name);
            subtitle = (TextView) root.findViewById(R.id.desc);
            downloadIcon = (ImageView) root.findViewById(R.id.ico_downloaded_movie);

            // Layout params exist here because the view was inflated against a parent; only the
            // height is overridden.
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.height = LayoutSizes.getMovieCardHeight(v.getContext());
            root.requestLayout();
        }
    }

    public interface MovieActionListener {
        void onMovieAction(Movie2 movie, boolean hasGenreIds);
    }
}
