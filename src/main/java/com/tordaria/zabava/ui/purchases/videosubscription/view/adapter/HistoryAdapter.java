/*
 * Shows one subscription Product followed by a list of movies in a RecyclerView. Choosing the view
 * type, creating views and binding are all handed to two delegates held by an
 * AdapterDelegatesManager. Every adapter callback rebuilds the combined list, so positions always
 * count the header as item 0.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.Product;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * For each position the manager asks each registered delegate whether it handles the item:
     * Movie2 items go to HistoryMovieDelegate and the Product goes to SubscriptionDelegate.
     */
    private AdapterDelegatesManager<List<Entity>> delegates;
    private Product subscription;
    private List<Movie2> movies = new ArrayList<>();

    public HistoryAdapter(Context context, Product subscription, List<Movie2> movies, HistoryMovieDelegate.MovieActionListener listener) {
        this.subscription = subscription;
        this.movies = movies;
        this.delegates = new AdapterDelegatesManager<>();
        this.delegates.addDelegate(new HistoryMovieDelegate(context, listener));
        this.delegates.addDelegate(new SubscriptionDelegate(context));
    }

    // The subscription header comes first, followed by the movies
    private List<Entity> buildItems() {
        // The movies are copied, so inserting the header does not change the list passed to the
        // constructor. For example, 3 movies give 4 items: the Product at 0 and the movies at 1 to
        // 3.
        List<Entity> entities = new ArrayList<Entity>(movies);
        entities.add(0, subscription);
        return entities;
    }

    @Override
    public int getItemCount() {
        // Because the header is always inserted, the count is movies.size() + 1, which is 1 even
        // with no movies.
        return buildItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(buildItems(), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(buildItems(), position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }
}
