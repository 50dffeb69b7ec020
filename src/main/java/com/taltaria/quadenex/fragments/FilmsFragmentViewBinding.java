/*
 * Butter Knife binding that finds 23 views in FilmsFragment's layout by resource id and stores
 * them in the fragment's fields. unbind clears those same fields. unbind can succeed only once,
 * because it nulls target and a second call throws.
 */
package com.taltaria.quadenex.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FilmsFragmentViewBinding<T extends FilmsFragment>
    implements Unbinder {
  /**
   * Null after unbind; unbind uses this as its already-cleared check.
   */
  protected T target;

  /**
   * source is what the finder searches for each id. The required lookups throw when an id is
   * missing or when the view is of another type, and the quoted field name goes into that error
   * message.
   */
  public FilmsFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view added here needs a matching null assignment in unbind, or the fragment keeps
    // holding it after unbinding.
    target.noResultText = finder.findRequiredViewAsType(source, R.id.noResultText, "field 'noResultText'", TextView.class);
    target.filterResultRV = finder.findRequiredViewAsType(source, R.id.filterFilms, "field 'filterResultRV'", RecyclerView.class);
    target.filterGenresButton = finder.findRequiredViewAsType(source, R.id.genres_button_filter, "field 'filterGenresButton'", Button.class);
    target.filterCountriesButton = finder.findRequiredViewAsType(source, R.id.countries_button_filter, "field 'filterCountriesButton'", Button.class);
    target.filterYearsButton = finder.findRequiredViewAsType(source, R.id.years_button_filter, "field 'filterYearsButton'", Button.class);
    target.filterRatingButton = finder.findRequiredViewAsType(source, R.id.rating_button_filter, "field 'filterRatingButton'", Button.class);
    // The four filter layouts and filterSurfaceView are fetched as plain View, with no type check.
    target.filterGenresLayout = finder.findRequiredView(source, R.id.filter_genres_layout, "field 'filterGenresLayout'");
    target.filterCountriesLayout = finder.findRequiredView(source, R.id.filter_countries_layout, "field 'filterCountriesLayout'");
    target.filterYearsLayout = finder.findRequiredView(source, R.id.filter_years_layout, "field 'filterYearsLayout'");
    target.filterRatingLayout = finder.findRequiredView(source, R.id.filter_rating_layout, "field 'filterRatingLayout'");
    target.filterResetLayout = finder.findRequiredViewAsType(source, R.id.reset_filter_layout, "field 'filterResetLayout'", LinearLayout.class);
    target.filterReset = finder.findRequiredViewAsType(source, R.id.reset_filter, "field 'filterReset'", ImageView.class);
    target.genresImageFilter = finder.findRequiredViewAsType(source, R.id.genres_image_filter, "field 'genresImageFilter'", ImageView.class);
    target.countriesImageFilter = finder.findRequiredViewAsType(source, R.id.countries_image_filter, "field 'countriesImageFilter'", ImageView.class);
    target.ratingImageFilter = finder.findRequiredViewAsType(source, R.id.rating_image_filter, "field 'ratingImageFilter'", ImageView.class);
    target.noResultImage = finder.findRequiredViewAsType(source, R.id.noResultImage, "field 'noResultImage'", ImageView.class);
    target.yearsImageFilter = finder.findRequiredViewAsType(source, R.id.years_image_filter, "field 'yearsImageFilter'", ImageView.class);
    target.dropDownFilmsFilterRV = finder.findRequiredViewAsType(source, R.id.dropdown_films_filter_rv, "field 'dropDownFilmsFilterRV'", RecyclerView.class);
    target.fadeFilterMovieLayout = finder.findRequiredViewAsType(source, R.id.fade_filter_movie_layout, "field 'fadeFilterMovieLayout'", RelativeLayout.class);
    target.filmsRecyclerView = finder.findRequiredViewAsType(source, R.id.filmsRecyclerView, "field 'filmsRecyclerView'", RecyclerView.class);
    target.filterSurfaceView = finder.findRequiredView(source, R.id.filter_surface_view, "field 'filterSurfaceView'");
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.banners = finder.findRequiredView(source, R.id.banner1, "field 'banners'");
  }

  /**
   * Nulls every field set in the constructor so the fragment keeps no references to its old views;
   * a second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noResultText = null;
    target.filterResultRV = null;
    target.filterGenresButton = null;
    target.filterCountriesButton = null;
    target.filterYearsButton = null;
    target.filterRatingButton = null;
    target.filterGenresLayout = null;
    target.filterCountriesLayout = null;
    target.filterYearsLayout = null;
    target.filterRatingLayout = null;
    target.filterResetLayout = null;
    target.filterReset = null;
    target.genresImageFilter = null;
    target.countriesImageFilter = null;
    target.ratingImageFilter = null;
    target.noResultImage = null;
    target.yearsImageFilter = null;
    target.dropDownFilmsFilterRV = null;
    target.fadeFilterMovieLayout = null;
    target.filmsRecyclerView = null;
    target.filterSurfaceView = null;
    target.progressBar = null;
    target.banners = null;

    // Cleared last, so a later unbind hits the check above.
    this.target = null;
  }
}
