/*
 * Fills a grid with randomly chosen films from a local movie query and returns the user's pick to
 * the calling activity. A CursorLoader (id 11) selects the films that are available. Once rows
 * arrive, showRandomFilms fills columnCount × count_list_films slots by random row picks. A tap
 * comes back through the listener from createItemListener to onFilmSelected, which writes a result
 * type and movie id into the activity result, removes this fragment and finishes the activity.
 * columnCount is set in onCreateView and must be in place before the loader delivers.
 */
package com.taltaria.quadenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.activities.BackPressHandler;
import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.MovieAdapter;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.Random;

public class WatchMoreFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, BackPressHandler {
    private MovieAdapter filmsAdapter;
    private RecyclerView filmsList;
    /**
     * Grid column count from LayoutSizes; it is also a factor in the film count, so the picks fill
     * whole rows.
     */
    private int columnCount;

    public static WatchMoreFragment newInstance() {
        return new WatchMoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_player_fullscreen_watch_too, container, false);
        view.setOnTouchListener(WatchMoreTouchListener.getInstance());

        filmsList = (RecyclerView) view.findViewById(R.id.watch_morefilms);
        columnCount = LayoutSizes.getGridItemsCount((Context) getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), columnCount);
        filmsList.setHasFixedSize(true);
        filmsList.setLayoutManager(layoutManager);

        // The last-item caption is built from two string resources, the second one lower-cased.
        filmsAdapter = new MovieAdapter(getActivity(), columnCount, createItemListener(),
                String.format(getString(R.string.watch_all_lastItem), getString(R.string.popularFilms).toLowerCase()));
        filmsList.setAdapter(filmsAdapter);

        getLoaderManager().initLoader(11, null, this);
        return view;
    }

    /**
     * Builds the activity result from the tapped position, removes this fragment and finishes the
     * activity.
     */
    void onFilmSelected(MovieItem filmsItem, int position) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        // Example: 3 columns × count_list_films 4 gives 12 slots, so position 11 returns result
        // type 1001 with no movie id; every other position returns 1000 with the film's id.
        if (position == LayoutSizes.getGridItemsCount((Context) getActivity()) * getActivity().getResources().getInteger(R.integer.count_list_films) - 1) {
            bundle.putInt("result_type", 1001);
        } else {
            bundle.putInt("result_type", 1000);
            bundle.putLong("movie_server_id", filmsItem.getId());
        }
        returnIntent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        closeFragment();
        getActivity().finish();
    }

    /**
     * Uses a plain commit, which throws if called after the activity's state has been saved.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    /**
     * Protected so a subclass can supply its own click listener.
     */
    protected MovieAdapter.OnMovieClickListener createItemListener() {
        return ItemClickCallbackWrapper.create(this);
    }

    /**
     * Picks rows at random with replacement, so a film can appear more than once and a cursor with
     * fewer rows than slots still fills the grid. The cursor must hold at least one row, since
     * nextInt(0) throws.
     */
    protected void showRandomFilms(Cursor cursor) {
        ArrayList<MovieItem> tfcFilms = new ArrayList<>();
        Random r = new Random();
        // Example: count_list_films 4 with 3 columns gives 12 films, the same slot count
        // onFilmSelected uses.
        int finalFilmCount = getResources().getInteger(R.integer.count_list_films) * columnCount;
        for(int i = 0; i < finalFilmCount; i++) {
            cursor.moveToPosition(r.nextInt(cursor.getCount()));
            Movie2 film = Movie2.fromCursor(cursor);
            tfcFilms.add(new MovieItem(film));
        }
        filmsAdapter.setMovies(tfcFilms);
    }

    /**
     * Returns true for every event, so any touch handed to it counts as consumed.
     */
    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case 11:
                // Keeps films that are outside every bundle and outside any package whose service
                // has the first bound state. It also drops films already purchased with the second
                // bound type and state 0. The remaining films must fall inside both the bound
                // dates and the current time, have bundle '0', be visible and have display_genres
                // free of three excluded substrings. Rows come sorted by kinopR descending, but
                // the random pick ignores that order.
                loader = new CursorLoader(
                        getActivity(),
                        MovieUri.uri,
                        null,
                        "server_id not in (select distinct(movie_server_id) from movie_to_bundle) "
                                + "and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) "
                                + "and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) "
                                + "and sDate < ?  and eDate > ?  and bundle = '0'"
                                + " and display_genres not LIKE '%Мульт%'"
                                + " and display_genres not LIKE '%мульт%'"
                                + " and display_genres not LIKE '%Disney%'"
                                + " and is_unvisible = 0 "
                                + " and sDate < (strftime('%s', 'now') * 1000)"
                                + " and eDate > (strftime('%s', 'now') * 1000) ",
                        DatabaseQueries.DEFAULT_ARGS,
                        "kinopR desc");
                break;
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 11:
                // An empty result leaves the grid unchanged; a successful moveToFirst also ensures
                // a non-zero count for the random picks.
                if(cursor.moveToFirst()) {
                    showRandomFilms(cursor);
                }
                break;
        }

    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

}
