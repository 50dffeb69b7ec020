/*
 * Base fragment for a filtered movie catalogue. Option lists for ratings, countries and year
 * ranges load on the io scheduler and reach the main thread through success actions, while the
 * appendReversed helpers add an incoming batch in reverse and call the onFiltersChanged hook,
 * which is empty here. The genre, country, year and rating selections each become an SQL
 * condition, and buildFilterQuery joins them into one condition string. Cursor rows become movie
 * card items, and opening a movie logs a poster-click event before routing to it.
 */
package com.taltaria.quadenex.fragments;

import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.adapters.DropdownAdapter;
import com.taltaria.quadenex.adapters.MovieItem;
import com.taltaria.quadenex.adapter.ContentAdapter;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.util.CatalogLoader;
import com.taltaria.quadenex.util.EpgNavigator;
import com.tordaria.zabava.R;
import com.tordaria.zabava.content.ContentRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class MoviesFragment extends ActivityCallbackFragment {
   protected int currentPage;
   protected boolean loaded;
   protected LinkedList<ContentAdapter.DisplayItem> items = new LinkedList<>();
   protected String ratingFilter;
   protected boolean loadingRating = false;
   protected String yearFilter;
   protected boolean loadingYears = false;
   protected String selectedCountry;
   protected String countryFilter;
   protected boolean loadingCountries = false;
   protected String genreFilter;
   protected boolean loadingGenres = false;
   protected List<SelectableItem> genreFilters = new LinkedList<>();
   protected List<SelectableItem> countryFilters = new LinkedList<>();
   protected List<SelectableItem> yearFilters = new LinkedList<>();
   protected List<SelectableItem> ratingFilters = new LinkedList<>();
   protected LinkedList<ContentAdapter.DisplayItem> resultItems = new LinkedList<>();
   protected String selectedCountries;
   protected String[] yearRange;
   /**
    * Set to null in onDestroyView and never re-created by this class.
    */
   protected ViewCache views = new ViewCache();
   protected String title;
   /**
    * These three dependencies are package-visible and have no default value, so they must be set
    * before loadFilterCursor, openMovie or buildYearFilters runs.
    */
   QuadenexQueries database;
   EpgNavigator router;
   ContentRepository filterRepository;

   /**
    * Reverses the second list in place, so the caller's list changes too, then appends it to the
    * first and calls onFiltersChanged. The three appendReversed methods have identical bodies;
    * only their parameter names differ.
    */
   void appendReversedCountries(List ageLevels, List moreRatings) {
      Collections.reverse(moreRatings);
      ageLevels.addAll(moreRatings);
      onFiltersChanged();
   }

   void appendReversedRatings(List moreYears, List ageLevels) {
      Collections.reverse(ageLevels);
      moreYears.addAll(ageLevels);
      onFiltersChanged();
   }

   void appendReversedYears(List ratingsToAppend, List years) {
      Collections.reverse(years);
      ratingsToAppend.addAll(years);
      onFiltersChanged();
   }

   static void logRatingError(Throwable error) {
      timber.log.Timber.e(error, "Can't get filter rating data");
   }

   static void logYearError(Throwable error) {
      timber.log.Timber.e(error, "Can't get filter years data");
   }

   static void logCountryError(Throwable error) {
      timber.log.Timber.e(error, "Can't get filter countries data");
   }

   // Doubles single quotes so a title can be embedded in an SQL string literal.
   private static String escapeSql(Object value) {
      return String.valueOf(value).replace("'", "''");
   }

   protected List<SelectableItem> buildRatingFilters() {
      ArrayList<SelectableItem> moreCountries = new ArrayList<>();
      // getActivity() and getNames run now, on the calling thread, because arguments are evaluated
      // before the chain exists; subscribeOn moves only the subscription work to io. The list goes
      // to CartoonsListSuccessAction along with this fragment.
      rx.Subscription subscription = rx.Observable.create(CatalogLoader.getInstance().getNames(getActivity())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CartoonsListSuccessAction.create(this, moreCountries), CartoonsListErrorAction.getInstance());
      subscriptions.add(subscription);
      return moreCountries;
   }

   // Takes every age level from the last selected one to the end of the list.
   protected String buildRatingFilter() {
      String result = "";

      // Walks from the end and prepends each name until it reaches a selected item. With A, B, C,
      // D and B selected, the result grows to 'D', then 'C','D', then 'B','C','D', and the loop
      // stops at B. If nothing is selected, every name is taken; only an empty list gives all.
      for (int i = ratingFilters.size() - 1; i >= 0; --i) {
         SelectableItem ageLevel = ratingFilters.get(i);
         result = "'" + escapeSql(ageLevel.getName()) + "'," + result;
         if (ageLevel.isSelected()) {
            break;
         }
      }

      return result.equals("") ? "all" : this.buildAgeLevelFilter(result);
   }

   protected boolean isLoaded() {
      return loaded;
   }

   protected String buildGenreFilter(String genres) {
      // Expects a trailing comma, which is cut at lastIndexOf; a string with no comma makes
      // substring(0, -1) throw. 'Drama','Comedy', gives title in ( 'Drama','Comedy').
      return "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title in ( " + genres.substring(0, genres.lastIndexOf(",")) + ")))";
   }

   protected String buildCountryLike(String result, SelectableItem country) {
      // Prepends to the running result, so selected countries come out in reverse order. Russia
      // then France gives '%France%' or country LIKE '%Russia%' or country LIKE , and
      // buildCountryFilter cuts off the dangling tail.
      return "'%" + escapeSql(country.getName()) + "%' or country LIKE " + result;
   }

   protected LinkedList<ContentAdapter.DisplayItem> readMovies(Cursor cursor) {
      LinkedList<ContentAdapter.DisplayItem> decorators = new LinkedList<>();

      // Starts at the cursor's current row, so the caller must position it first; reading stops
      // after the last row or at a row whose _id is 0.
      while (!cursor.isAfterLast() && cursor.getLong(cursor.getColumnIndex("_id")) != 0L) {
         decorators.add(new com.taltaria.quadenex.adapter.item.MovieCardItem(this.readMovie(cursor), ItemSelectCallback2.create(this)));
         cursor.moveToNext();
      }

      return decorators;
   }

   protected void openMovie(MovieItem movieItem) {
      this.trackPosterClick(movieItem.getTitle());
      // The cast needs the fragment to be attached to a MainActivity; otherwise it throws
      // ClassCastException.
      router.openContent((MainActivity) this.getActivity(), movieItem.getId());
   }

   protected MovieItem readMovie(Cursor cursor) {
      return new MovieItem(Movie2.fromCursor(cursor));
   }

   protected String buildCountryFilter(String countries) {
      // Cuts at the last ' or country LIKE', so the buildCountryLike example becomes ( country
      // LIKE '%France%' or country LIKE '%Russia%'). Input without that separator makes substring
      // throw.
      return "( country LIKE " + countries.substring(0, countries.lastIndexOf(" or country LIKE")) + ")";
   }

   protected String buildYearFilter(String years) {
      // Takes the quoted, comma-terminated list from buildSelectedYears; String.split drops the
      // empty piece after the final comma.
      return "(year in (" + this.expandYearRange(years) + "))";
   }

   /**
    * Same pattern as buildRatingFilters: the list is returned before the load fills it.
    */
   protected List<SelectableItem> buildCountryFilters() {
      ArrayList<SelectableItem> moreGenres = new ArrayList<>();
      // loadFilterCursor is called here, on the calling thread, before subscribeOn can apply; only
      // the work inside the created OnSubscribe moves to io.
      rx.Subscription subscription = rx.Observable.create(CatalogLoader.getInstance().getCountries(this.loadFilterCursor())).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(MoviesListSubscriber.create(this, moreGenres), GenresErrorAction.getInstance());
      this.subscriptions.add(subscription);
      return moreGenres;
   }

   // Expands a "from - to" range into a descending, quoted, comma-separated list of years.
   protected String expandYearRange(String prefix) {
      // Each comma-separated "from - to" pair is expanded with the upper bound first, and the
      // pairs are joined with commas. "2010 - 2012" gives "'2012','2011','2010'". If to is below
      // from, that pair adds nothing.
      String result = "";
      for (String range : prefix.replace("'", "").split(",")) {
         String[] years = range.split(" - ");
         // years[1] is the upper bound. A piece without ' - ' throws
         // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
         int startYear = Integer.parseInt(years[1]);

         String part;
         for (part = ""; startYear >= Integer.parseInt(years[0]); --startYear) {
            part = part + "'" + startYear + "',";
            if (startYear - 1 < Integer.parseInt(years[0])) {
               part = part.substring(0, part.lastIndexOf(","));
            }
         }

         if (!part.equals("")) {
            result = result.equals("") ? part : result + "," + part;
         }
      }

      return result;
   }

   protected String buildAgeLevelFilter(String ageLevels) {
      // Uses the same trailing-comma cut as buildGenreFilter: 'B','C','D', becomes name in
      // ('B','C','D').
      return "(ageLevel in (select server_id from access_levels where name in (" + ageLevels.substring(0, ageLevels.lastIndexOf(",")) + ")))";
   }

   protected String buildFilterQuery(String genre) {
      String result = "";
      String genres = this.buildSelectedGenres();
      // This title replaces any genre selection with a condition on that one genre.
      if ("Сделано в России".equals(genre)) {
         genres = this.buildGenreFilter("'" + genre + "',");
      }

      // These three titles drop the genre condition, whatever genres are selected.
      if ("Новинки".equals(genre) || "Лучшее".equals(genre) || "Популярные".equals(genre)) {
         genres = "all";
      }

      // A part that is all is left out, and the remaining parts are joined with and. For example,
      // genre Новинки, Russia selected, no year selected and no rating items loaded gives (
      // country LIKE '%Russia%').
      if (!genres.equals("") && !genres.equals("all")) {
         result = genres;
      }

      String countries = this.buildSelectedCountries();
      if (!countries.equals("") && !countries.equals("all")) {
         if (!result.equals("")) {
            result = result + " and " + countries;
         } else {
            result = countries;
         }
      }

      String years = this.buildSelectedYears();
      if (!years.equals("") && !years.equals("all")) {
         if (!result.equals("")) {
            result = result + " and " + years;
         } else {
            result = years;
         }
      }

      String ageLevels = this.buildRatingFilter();
      if (!ageLevels.equals("") && !ageLevels.equals("all")) {
         if (!result.equals("")) {
            result = result + " and " + ageLevels;
         } else {
            result = ageLevels;
         }
      }

      // An empty part replaces the whole result with server_id in (). None of this class's
      // builders returns an empty string, so this case arises only when a subclass overrides one
      // of them.
      if (genres.equals("") || countries.equals("") || years.equals("") || ageLevels.equals("")) {
         result = "server_id in ()";
      }

      // With no condition at all, the method returns null instead of an empty string.
      if (result.equals("")) {
         result = null;
      }

      return result;
   }

   protected void trackPosterClick(String title) {
      // The category is formatted with the subclass's screen name from getScreenNameResId, and the
      // poster title is the event label.
      downloadManager.trackEvent(this.getString(R.string.analytics_category_content, this.getString(this.getScreenNameResId())), this.getString(R.string.analytics_event_content_poster), title);
   }

   protected Cursor loadFilterCursor() {
      return database.queryAllCountries(this.getActivity());
   }

   /**
    * Same pattern as buildRatingFilters: the list is returned before the load fills it.
    */
   protected List<SelectableItem> buildYearFilters() {
      ArrayList<SelectableItem> moreRatings = new ArrayList<>();
      rx.Subscription subscription = this.filterRepository.observeYearRanges().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FilmsListSuccessAction.create(this, moreRatings), FilmsListErrorAction.getInstance());
      this.subscriptions.add(subscription);
      return moreRatings;
   }

   protected void onFiltersChanged() {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.views = null;
   }

   protected String buildSelectedGenres() {
      String genreFilterParts = "";

      for (SelectableItem selectedGenre : this.genreFilters) {
         // Prepends each name, so selections come out in reverse list order: Drama then Comedy
         // selected gives 'Comedy','Drama',.
         genreFilterParts = selectedGenre.isSelected() ? "'" + escapeSql(selectedGenre.getName()) + "'," + genreFilterParts : genreFilterParts;
      }

      return genreFilterParts.equals("") ? "all" : this.buildGenreFilter(genreFilterParts);
   }

   protected String buildSelectedCountries() {
      String countryFilterParts = "";

      for (SelectableItem selectedCountry : this.countryFilters) {
         countryFilterParts = selectedCountry.isSelected() ? this.buildCountryLike(countryFilterParts, selectedCountry) : countryFilterParts;
      }

      return countryFilterParts.equals("") ? "all" : this.buildCountryFilter(countryFilterParts);
   }

   protected String buildSelectedYears() {
      String yearFilterParts = "";

      for (SelectableItem selectedYear : this.yearFilters) {
         // Year names are quoted without escapeSql, so they must be plain 'from - to' ranges that
         // expandYearRange can parse.
         yearFilterParts = selectedYear.isSelected() ? "'" + selectedYear.getName() + "'," + yearFilterParts : yearFilterParts;
      }

      return yearFilterParts.equals("") ? "all" : this.buildYearFilter(yearFilterParts);
   }

   protected class ViewCache {
      DropdownAdapter topAdapter;
      DropdownAdapter listAdapter;
      DropdownAdapter gridAdapter;
      ContentAdapter primaryAdapter;
      ContentAdapter secondaryAdapter;
      GridLayoutManager gridLayoutManager;
      LinearLayoutManager linearLayoutManager;
      GridLayoutManager recyclerLayout;
      DropdownAdapter footerAdapter;
   }
}
