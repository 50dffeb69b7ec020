/*
 * Drives the rating filter row, a radio group. Its checked button starts from the saved
 * best_films_sort preference, and its change listener comes from the FilterItem passed to bind.
 */
package com.taltaria.quadenex.adapter.holder;

import android.view.View;
import android.widget.RadioGroup;

import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.adapter.item.FilterItem;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.R;

public class FilterViewHolder extends ContentAdapter.BaseViewHolder {

    private RadioGroup ratingGroup;

    public FilterViewHolder(View view) {
        super(view);
        ratingGroup = (RadioGroup) view.findViewById(R.id.rg_type_rating);
        // Reads the sort key with an empty default. Any value other than the three known keys,
        // including a missing one, saves imdbR and checks the IMDb button, so the preference holds
        // a known key once this runs.
        switch (AppPreferences.getInstance(ratingGroup.getContext()).get("best_films_sort", "")) {
            case "imdbR":
                ratingGroup.check(R.id.imbd_rating);
                break;

            case "kinopR":
                ratingGroup.check(R.id.kinopoisk_rating);
                break;

            case "rating":
                ratingGroup.check(R.id.user_rating);
                break;

            default:
                AppPreferences.getInstance(ratingGroup.getContext()).saveString("best_films_sort", "imdbR");
                ratingGroup.check(R.id.imbd_rating);
                break;
        }
    }

    @Override
    public void bind(ContentAdapter.DisplayItem displayItem) {
        FilterItem filterItem = (FilterItem) displayItem;
        // Attached here, after the constructor has already checked a button, so that initial check
        // never reaches the item's listener. Each bind replaces the previous listener.
        ratingGroup.setOnCheckedChangeListener(filterItem.getListener());
    }
}
