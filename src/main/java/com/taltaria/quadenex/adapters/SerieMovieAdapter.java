/*
 * Lists a series' movies as poster tiles with titles and watch progress, and tracks a selected
 * movie by server id. selectedId is the only selection state. Clicks, selectAdjacentMovie and
 * setSelectedId write it, and each write rebinds every tile so the selected one is marked. Only a
 * click notifies the MovieSelectionListener directly, and notifySelectedMovie does so on request.
 * setWatchProgresses supplies ProfileAction entries whose key is matched against a movie's server
 * id and whose value is divided by that movie's duration.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.util.ProfileSessionHelper;
import com.taltaria.quadenex.view.PercentLineView;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Аддаптер с миниатюрами фильмов, входящих в сериал
 */
public class SerieMovieAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0. While no movie has this id, no tile is marked and getSelectedTitle returns an
     * empty string.
     */
    private long selectedId = 0;
    private Context context;
    /**
     * Empty by default, so tiles show neither a progress line nor a watched icon until
     * setWatchProgresses replaces the list.
     */
    private List<ProfileAction> watchProgresses = new ArrayList<>(0);
    private MovieSelectionListener listener;
    private List<Movie2> movies = new ArrayList<>();

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private ImageView posterImage;
        private TextView titleText;
        private PercentLineView progressLine;
        private ImageView watchedImage;

        public MovieViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.posterImage = (ImageView) this.rootView.findViewById(R.id.image);
            this.titleText = (TextView) this.rootView.findViewById(R.id.name);
            this.progressLine = (PercentLineView) this.rootView.findViewById(R.id.line_percent);
            this.watchedImage = (ImageView) this.rootView.findViewById(R.id.image_watched);
        }

    }

    public SerieMovieAdapter(Context context, MovieSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getItemCount() {
        return this.movies.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMovieHolder((MovieViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMovieViewHolder(parent, viewType);
    }

    public MovieViewHolder createMovieViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serie_block_movie, parent, false);
        return new MovieViewHolder(view);
    }

    public void bindMovieHolder(MovieViewHolder holder, int position) {
        Movie2 m = this.movies.get(position);
        // Universal Image Loader loads the poster into the tile from the URL that
        // ProfileSessionHelper builds.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ProfileSessionHelper.getImageUrl(m.getLogo2()), holder.posterImage);
        // If the name contains the localized series-movie word, the title is the name from that
        // word onward, dropping whatever comes before it. Otherwise the title is that word plus a
        // number counting down from the end of the list: with 5 movies, position 0 reads 5 and
        // position 4 reads 1.
        String title = m.getName().contains(this.context.getString(R.string.SerieMovie)) ?
                m.getName().substring(m.getName().indexOf(this.context.getString(R.string.SerieMovie))) :
                this.context.getString(R.string.SerieMovie) + " " + ((getItemCount()) - position);
        holder.titleText.setText(title);
        // The tile is marked by id match, so setting an id that no movie has clears every mark.
        holder.rootView.setSelected(this.selectedId == m.getServerId());
        holder.rootView.setOnClickListener(MovieClickListener2.create(this, m));

        boolean shouldShowLine = false;
        boolean shouldShowWatchedIcon = false;
        // Uses the first entry whose key matches this movie and computes 100 times value over
        // duration. With duration 1200, a value of 600 gives 50, so the partial line shows; a
        // value of 1200 gives 100, so the watched icon shows instead. With no matching entry both
        // stay hidden.
        for (ProfileAction p : this.watchProgresses) {
            if (p.key == m.getServerId()) {
                float percent = 100.0f * ((float) p.value / m.getDuration());
                holder.progressLine.setPercent(percent);
                if (percent < 95) shouldShowLine = true;
                else if (percent >= 95) shouldShowWatchedIcon = true;
                break;
            }
        }

        holder.progressLine.setVisibility(shouldShowLine ? View.VISIBLE : View.GONE);
        holder.watchedImage.setVisibility(shouldShowWatchedIcon ? View.VISIBLE : View.GONE);

    }

    void onMovieClicked(Movie2 movie, View view) {
        // Unlike the setters, a click always notifies the listener, even when this movie was
        // already selected.
        selectedId = movie.getServerId();
        notifyDataSetChanged();
        if (this.listener != null)
            this.listener.onMovieSelected(movie);
    }

    /**
     * Предоставляет id соседнего фильма
     *
     * @param serverId    id фильма
     * @param requestCode направление: 1 — предыдущий фильм, иначе следующий
     * @return id соседнего фильма, если таковой имеется, иначе 0.
     */
    public long selectAdjacentMovie(long serverId, int requestCode) {
        for (int i = 0; i < this.movies.size(); i++) {
            if (this.movies.get(i).getServerId() == serverId) {
                // requestCode 1 steps back and any other value steps forward. When the neighbour
                // falls outside the list, such as the previous movie of the first, the selection
                // is unchanged and the method ends up returning 0.
                int position = requestCode == 1 ? i - 1 : i + 1;
                if (position < this.movies.size() && position >= 0) {
                    long localCode = this.movies.get(position).getServerId();
                    // The selection moves to the neighbour and the tiles rebind, but the listener
                    // is not notified.
                    selectedId = localCode;
                    notifyDataSetChanged();
                    return localCode;
                }
            }
        }
        return 0;
    }

    public void notifySelectedMovie() {
        // Reports the movie matching selectedId, if there is one, and expects the listener given
        // to the constructor to be non-null.
        for (Movie2 m : this.movies) {
            if (m.getServerId() == this.selectedId) {
                this.listener.onMovieSelected(m);
                break;
            }
        }
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setMovies(List<Movie2> movies) {
        // Stores the given list itself, so later changes to it appear on the next rebind.
        this.movies = movies;
        notifyDataSetChanged();
    }

    /**
     * @return Название выбранного фильма, если таковой имеется.
     */
    public String getSelectedTitle() {
        // Returns the full name of the first movie with the selected id, not the shortened tile
        // title.
        for (Movie2 m : this.movies) {
            if (m.getServerId() == this.selectedId) {
                return m.getName();
            }
        }
        return "";
    }

    public void setWatchProgresses(List<ProfileAction> actions) {
        this.watchProgresses = actions;
        notifyDataSetChanged();
    }

    public long getSelectedId() {
        return this.selectedId;
    }

    public int getSelectedIdAsInt() {
        return (int) selectedId;
    }

    public interface MovieSelectionListener {
        /**
         * Takes Entity, so listeners receive the clicked Movie2 through its supertype.
         */
        void onMovieSelected(Entity movie);
    }
}
