/*
 * RecyclerView adapter for a movie grid. Each row is a loading placeholder, a footer item, or a
 * movie card with poster, name, year and genres and an optional download icon. While no movies are
 * set, getItemCount reports maxItemCount placeholder rows. Their look depends on whether the
 * device was online when the adapter was made. Clicks on cards and on the footer go through small
 * listener classes back to onMovieClick and onLastItemClick, which call the one
 * OnMovieClickListener.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltaria.quadenex.util.NetworkUtils;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.util.ScreenUtils;
import com.tordaria.zabava.R;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private ArrayList<MovieItem> movies = new ArrayList<>();

    private Context context;
    private int spanCount = 0;

    private String footerText;

    private OnMovieClickListener listener;
    private final boolean showPlaceholders;
    private final int maxItemCount;

    public MovieAdapter(Context context) {
        this.context = context;
        // Read once at construction, so a later change in connectivity does not switch
        // placeholders between the spinner and the no-image icon.
        this.showPlaceholders = NetworkUtils.isOnline();
        this.spanCount = LayoutSizes.getGridItemsCount(context);
        // Placeholders fill count_list_films whole grid rows, e.g. 5 columns * 3 = 15. This uses
        // the grid-derived spanCount, so the four-argument constructor's spanCount does not change
        // it.
        this.maxItemCount = spanCount * context.getResources().getInteger(R.integer.count_list_films);
    }

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        this(context);
        this.listener = listener;
    }

    public MovieAdapter(Context context, int spanCount, OnMovieClickListener listener, String footerText) {
        this(context, listener, footerText);
        this.spanCount = spanCount;
    }

    public MovieAdapter(Context context, OnMovieClickListener listener, String footerText) {
        this(context, listener);
        this.footerText = footerText;
    }

    /**
     * A null movie tells the listener the footer was clicked.
     */
    void onLastItemClick(int position, View view) {
        this.listener.onMovieClick(null, position);
    }

    final void onMovieClick(MovieItem movieItem, int position, View view) {
        this.listener.onMovieClick(movieItem, position);
    }

    public MovieItem getMovie(int position) {
        return movies.get(position);
    }

    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item_movie, parent, false);

        MovieViewHolder holder = new MovieViewHolder(v);
        // Each card gets the height from LayoutSizes.getMovieCardHeight, whatever height the
        // layout file sets.
        holder.itemView.getLayoutParams().height = LayoutSizes.getMovieCardHeight(context);
        holder.itemView.requestLayout();

        return holder;
    }


    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {

        MovieItem movieItem = null;
        // Positions past the movie list get no movie and become placeholders. While the list is
        // empty, that is every position.
        if (position < movies.size()) {
            movieItem = movies.get(position);
        }
        if (movieItem == null) {
            holder.progressBar.setVisibility(showPlaceholders ? View.VISIBLE : View.INVISIBLE);
            holder.noImage.setVisibility(showPlaceholders ? View.GONE : View.VISIBLE);
            holder.lastItemLayout.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            holder.movieLayout.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.description.setVisibility(View.INVISIBLE);
            holder.downloadedIcon.setVisibility(View.GONE);
            // Removing the listener stops a recycled view from reacting to clicks for the movie it
            // showed before.
            holder.itemView.setOnClickListener(null);

        } else if (position == (getItemCount() - 1)) {
            // the last position shows the footer item
            holder.progressBar.setVisibility(View.GONE);
            // This footer state is only reached while the list holds movies, because every row of
            // an empty list is a placeholder.
            holder.noImage.setVisibility(View.GONE);
            holder.lastItemLayout.setVisibility(View.VISIBLE);
            holder.movieLayout.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.downloadedIcon.setVisibility(View.GONE);

            if (listener != null) {
                holder.itemView.setOnClickListener(MovieLastItemClickListener.create(this, position));
            }
        } else {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.noImage.setVisibility(View.GONE);
            holder.lastItemLayout.setVisibility(View.GONE);
            holder.movieLayout.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.description.setVisibility(View.VISIBLE);

            // Loads the poster asynchronously through the Universal Image Loader singleton. The
            // URL comes from ProfileSessionHelper, built from the item's logo.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(movieItem.getTitle()),
                    holder.image,
                    ScreenUtils.createLoadingListener(holder.itemView));
            holder.name.setText(movieItem.getSubtitle());
            holder.description.setText(movieItem.getDisplayText());

            // Picks one of two drawables by whether the content is already stored. Movies that
            // cannot be downloaded hide the icon.
            if (movieItem.isDownloadable()) {
                holder.downloadedIcon.setVisibility(View.VISIBLE);
                holder.downloadedIcon.setImageResource(movieItem.isDownloaded() ? R.drawable.download_complete : R.drawable.download_movie_available);
            } else holder.downloadedIcon.setVisibility(View.GONE);

            if (listener != null) {
                holder.itemView.setOnClickListener(MovieClickListener.create(this, movieItem, position));
            }
        }

        // These two lines run for every state, so each bind refreshes the footer text.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.lastItemText.setText(footerText);
    }

    /**
     * Redraws every row so the footer picks up the new text.
     */
    public void setFooterText(String text) {
        this.footerText = text;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy; later changes to it need another notify call.
     */
    public void setMovies(ArrayList<MovieItem> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        // E.g. with maxItemCount 15, an empty list shows 15 placeholders and a list of 7 shows 7
        // rows.
        return movies.size() == 0 ? maxItemCount : movies.size();
    }

    public long getItemId(int position) {
        return getMovie(position).getId();
    }

    public interface OnMovieClickListener {
        void onMovieClick(MovieItem item, int position);
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout movieLayout;
        public ImageView image;
        public TextView name;
        public TextView description;
        public View lastItemLayout;
        public TextView lastItemText;
        public ProgressBar progressBar;
        public ImageView noImage;
        public ImageView downloadedIcon;
        public View itemView;

        /**
         * Looks up every child view once per inflated card so binding needs no further searches.
         */
        public MovieViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.description = (TextView) itemView.findViewById(R.id.desc);
            this.lastItemLayout = itemView.findViewById(R.id.lastItemLt);
            this.lastItemText = (TextView) itemView.findViewById(R.id.tv_last_item);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.noImage = (ImageView) itemView.findViewById(R.id.no_image);
            this.movieLayout = (RelativeLayout) itemView.findViewById(R.id.item_movie_layout);
            this.downloadedIcon = (ImageView) itemView.findViewById(R.id.ico_downloaded_movie);
        }
    }

}
