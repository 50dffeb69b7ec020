/*
 * Reads movie rows from a content provider through a ContentResolver and exposes each query as an
 * RxJava Observable. Every observe method builds a small Callable from this package that calls the
 * matching package-private query method here when subscribed. Each query builds an SQL selection
 * and sort string, runs it, and maps cursor rows to Movie2, or to TimedLink for watch history, via
 * readMovies or an inline loop. Most selections share a visibility flag and an sDate/eDate window
 * against the current time in milliseconds. Apart from the resolver and preferences no state is
 * kept between queries.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.tordaria.zabava.cache2.TimedLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class MovieRepository {

	/**
	 * Source of every query in this class. Each query hands its cursor to readMovies or an inline
	 * loop, which closes it once all rows are read.
	 */
	private ContentResolver resolver;
	/**
	 * Read only by queryWatchHistory, for the time before which watch positions are left out.
	 */
	private AppPreferences preferences;

	public MovieRepository(ContentResolver resolver, AppPreferences appPreferences){
		this.resolver = resolver;
		preferences = appPreferences;
	}

	// Doubles single quotes so a value can sit inside an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Maps each row to Movie2 in cursor order. A null cursor, which ContentResolver.query can
	 * return, yields an empty list rather than an error.
	 */
	private List<Movie2> readMovies(Cursor cursor) {
		final List<Movie2> result = new ArrayList<>();
		if(cursor != null){
			while (cursor.moveToNext()){
				result.add(Movie2.fromCursor(cursor));
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Lists movies outside any bundle, outside packages of services in the given state and outside
	 * matching purchases with state 0, inside the date window. The genre argument is used as the
	 * column name sorted descending, then LIMIT caps the count.
	 */
	final List queryAvailableMovies(String genre, int limit) throws Exception {
		// Four placeholders (serviceState, purchase type, sDate, eDate) are filled in that order
		// from DatabaseQueries.DEFAULT_ARGS. strftime('%s','now') * 1000 turns current epoch
		// seconds into milliseconds, e.g. 1700000000 becomes 1700000000000, and sDate and eDate
		// are compared against that value.
		String query = "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%\u041c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%\u043c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%Disney%' and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ";
		return readMovies(resolver.query(MovieUri.uri, null, query, DatabaseQueries.DEFAULT_ARGS, genre + " desc LIMIT " + limit));
	}

	/**
	 * Selects movies linked through movie_to_genre to the genre whose title equals the fixed
	 * literal, visible and inside the date window. The genre argument is the sort column, e.g.
	 * genre newDays with limit 10 gives ORDER BY newDays desc LIMIT 10.
	 */
	final List queryGenreSorted(String genre, int limit) throws Exception {
		return readMovies(resolver.query(MovieUri.uri, null, "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title = '\u041c\u0443\u043b\u044c\u0442\u0444\u0438\u043b\u044c\u043c\u044b')) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ", null, genre + " desc LIMIT " + limit));
	}

	/**
	 * Same filter and DEFAULT_ARGS as queryAvailableMovies plus upload = 1, sorted by newDays
	 * descending.
	 */
	final List queryNewAvailable(int limit) throws Exception {
		return readMovies(resolver.query(MovieUri.uri, null, "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%\u041c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%\u043c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%Disney%' and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000)  and upload = 1", DatabaseQueries.DEFAULT_ARGS, "newDays desc LIMIT " + limit));
	}

	/**
	 * Returns visible movies in a package of a service with state 1, or purchased with type 1
	 * whatever the purchase state. It reads from movieVideoUri and sorts by name, with no date
	 * window and no limit.
	 */
	final List queryPurchasedMovies() throws Exception {
		final List<Movie2> movies = new ArrayList<>();
		final Cursor cursor = resolver.query(MovieUri.movieVideoUri, null, "((server_id in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) or (server_id in (select distinct(pu.server_id) from purchase pu where type = ? ) ))  and is_unvisible = 0 ", new String[]{"1", String.valueOf(1)}, "name");
		if (cursor != null){
			while (cursor.moveToNext()){
				movies.add(Movie2.fromCursor(cursor));
			}
			cursor.close();
		}
		return movies;
	}

	/**
	 * Same genre filter as queryGenreSorted, without the upload filter or LIMIT, sorted by newDays
	 * descending, so every matching visible movie is returned.
	 */
	final List queryCartoonsAll() throws Exception {
		return readMovies(resolver.query(MovieUri.uri, null, "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title = '\u041c\u0443\u043b\u044c\u0442\u0444\u0438\u043b\u044c\u043c\u044b')) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ", null, "newDays desc"));
	}

	/**
	 * Like queryCartoonsAll, but also requires upload = 1 and stops after limit rows.
	 */
	final List queryCartoons(int limit) throws Exception {
		return readMovies(resolver.query(MovieUri.uri, null, "server_id in (select mg.movie_server_id from movie_to_genre mg  where mg.genre_server_id in ( select server_id from movie_genre where title = '\u041c\u0443\u043b\u044c\u0442\u0444\u0438\u043b\u044c\u043c\u044b')) and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000)  and upload = 1", null, "newDays desc LIMIT " + limit));
	}

	/**
	 * Same selection and arguments as queryAvailableMovies, with the sort fixed to newDays
	 * descending instead of a caller-chosen column.
	 */
	final List queryNewMovies(int limit) throws Exception {
		return readMovies(resolver.query(MovieUri.uri, null, "server_id not in (select distinct(movie_server_id) from movie_to_bundle) and (server_id not in (select mp.movie_server_id from movie_to_package mp  where mp.package_server_id in( select s.server_id from service s  where s.serviceState = ?))) and (server_id not in (select distinct(pu.server_id) from purchase pu where type = ? and state = 0)) and sDate < ?  and eDate > ?  and bundle = '0' and display_genres not LIKE '%\u041c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%\u043c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%Disney%' and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ", DatabaseQueries.DEFAULT_ARGS, "newDays desc LIMIT " + limit));
	}

	/**
	 * The projection and selection name columns through the aliases mvc, mtp and st, so the
	 * provider behind movieToPackageUri must expose that join. Only rows whose st.type is
	 * VODABONEMENT count, ordered by newDays descending.
	 */
	final List queryVodSubscription() throws Exception {
		String[] PROJECTION = new String[]{
				"mvc._id", "mvc.server_id", "mvc.name", "mvc.year",
				"mvc.main_genre", "mvc.display_genres", "mvc.display_main_genre", "mvc.logo", "mvc.newDays",
				"mvc.is_unvisible", "mtp.package_server_id"};
		final String SELECTION = "st.type = 'VODABONEMENT' and mvc.is_unvisible = 0 ";
		final String ORDER = "mvc.newDays desc";
		List<Movie2> movies = new ArrayList<>();
		final Cursor cursor = resolver.query(MovieUri.movieToPackageUri, PROJECTION, SELECTION, null, ORDER);
		if(cursor != null){
			while (cursor.moveToNext()){
				// fromCursorWithPackage is used because the projection adds mtp.package_server_id
				// to the movie columns.
				movies.add(Movie2.fromCursorWithPackage(cursor));
			}
			cursor.close();
		}
		return movies;
	}

	// The flag selects related cartoons instead of regular movies
	final List queryMovies(boolean isPremium, long id, String genre, int limit) throws Exception {
		// The current movie is excluded by server_id <> id, so it never appears among its own
		// related titles.
		String query = isPremium ? "display_genres LIKE '%\u0443\u043b\u044c\u0442%' and server_id <> " + id
				+ " and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) "
				: "bundle = '0' and display_genres not LIKE '%\u041c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%\u043c\u0443\u043b\u044c\u0442%' and display_genres not LIKE '%Disney%'  and server_id <> " + id
				+ " and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ";
		// Escaping keeps a quote in the genre from ending the literal early: Rock'n'Roll becomes
		// Rock''n''Roll. A null genre is concatenated as the text null.
		final String safeGenre = escapeQuotes(genre);
		// Ranks rows by how the genre matches: 1 when display_main_genre matches it, 2 when
		// display_genres contains it, 3 otherwise, then _id ascending. E.g. for Drama, main genre
		// Drama ranks before genres Comedy, Drama, which rank before Comedy alone.
		final String order = "case when display_main_genre LIKE '" + safeGenre + "' " +
				"   then 1 when display_genres LIKE '%" + safeGenre + "%' " +
				"   then 2 else 3 end asc, _id ASC LIMIT " + limit;
		return readMovies(resolver.query(MovieUri.uri, null, query, null, order ));
	}

	/**
	 * Returns visible movies in the date window whose genre link points at a movie_genre row with
	 * exactly this title, ordered by _id and capped at limit.
	 */
	final List queryByGenreName(String requestedGenre, int limit) throws Exception {
		// The single %% placeholder is replaced by the escaped title. A null title reaches
		// String.replace as a null replacement and throws NullPointerException before any query
		// runs.
		final String subquery = "server_id in (select mg.movie_server_id from movie_to_genre mg " +
				" where mg.genre_server_id in ( select server_id from movie_genre where title='%%'))".replace("%%", escapeQuotes(requestedGenre));
		final String query = subquery + " and is_unvisible = 0  and sDate < (strftime('%s', 'now') * 1000) and eDate > (strftime('%s', 'now') * 1000) ";
		return readMovies(resolver.query(MovieUri.uri, null, query, null, "_id LIMIT " + limit));
	}

	/**
	 * Builds the watch history as TimedLink pairs of a movie and its latest playback time, newest
	 * first.
	 */
	final List queryWatchHistory() throws Exception {
		// Keys are kept only where pos_date is after this stored time. With no stored value the
		// default 0 keeps every position.
		final long clearTime = preferences.getLong("CLEAR_HISTORY_TIME", 0L);
		final String posDate = "pos_date";
		// Adds a computed column holding the largest dt in media_position for the movie's
		// server_id. It is named pos_date so the sort and getColumnIndex below can find it.
		final String PROJECTION = "(select max(dt) from media_position where key = server_id) as " + posDate;
		final String SELECTION = "server_id in (select distinct(key) from media_position" +
			" where pos_date > " + String.valueOf(clearTime) +
			" and type = ? " +
			" order by dt desc " +
			" )";
		List<TimedLink> movies = new ArrayList<TimedLink>();
		// Selects every movie column plus the computed one, limited to keys of type VIDEOMOVIE.
		// The sort on pos_date descending sets the final order.
		final Cursor cursor  = resolver.query(MovieUri.uri, new String[]{"*", "" + PROJECTION}, SELECTION, new String[]{"VIDEOMOVIE"}, posDate + " desc" );
		if(cursor != null){
			while (cursor.moveToNext()){
				final Movie2 movie = Movie2.fromCursor(cursor);
				// The long paired with each movie is that movie's computed max dt.
				movies.add(new TimedLink(movie, cursor.getLong(cursor.getColumnIndex(posDate))));
			}
			cursor.close();
		}
		return movies;
	}

	/**
	 * Returns the first row whose server_id equals id, or null when no row matches or the cursor
	 * is null. Any later rows are ignored.
	 */
	final Movie2 queryById(long id) throws Exception {
		Movie2 movie = null;
		Cursor cursor = resolver.query(MovieUri.uri, null, "server_id=" + id, null, null);
		if (cursor != null){
			if (cursor.moveToFirst()){
				movie = Movie2.fromCursor(cursor);
			}
			cursor.close();
		}
		return movie;
	}

	/**
	 * Each observe method wraps a Callable in Observable.fromCallable, so nothing is queried at
	 * creation. Every subscription runs the query again, on the subscribing thread unless a
	 * scheduler is applied, and exceptions from the query arrive as onError.
	 */
	public Observable<List<TimedLink>> observeWatchHistory() {
		final Callable<List<TimedLink>> callable = WatchHistoryCallable.create(this);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeNewMovies(int limit) {
		final Callable<List<Movie2>> callable = NewMoviesCallable.create(this, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<Movie2> observeById(long id) {
		final Callable<Movie2> callable = MovieByIdCallable.create(this, id);
		return Observable.fromCallable(callable);
	}

	/**
	 * Arguments are reordered for GenreMoviesCallable.create, which takes the premium flag first
	 * and the id second.
	 */
	public Observable<List<Movie2>> observeMovies(long id, String genre, boolean isPremium, int limit) {
		final Callable<List<Movie2>> callable = GenreMoviesCallable.create(this, isPremium, id, genre, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeGenreMovies(String genre, int limit) {
		final Callable<List<Movie2>> callable = GenreNameCallable.create(this, genre, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observePurchasedMovies() {
		final Callable<List<Movie2>> callable = PurchasedMoviesCallable.create(this);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeNewAvailable(int limit) {
		final Callable<List<Movie2>> callable = NewAvailableCallable.create(this, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeGenreSorted(String genre, int limit) {
		final Callable<List<Movie2>> callable = GenreSortedCallable.create(this, genre, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeVodSubscription() {
		final Callable<List<Movie2>> callable = VodSubscriptionCallable.create(this);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeCartoons(int limit) {
		final Callable<List<Movie2>> callable = CartoonListCallable.create(this, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeAvailableMovies(String genre, int limit) {
		final Callable<List<Movie2>> callable = AvailableMoviesCallable.create(this, genre, limit);
		return Observable.fromCallable(callable);
	}

	public Observable<List<Movie2>> observeCartoonsAll() {
		final Callable<List<Movie2>> callable = CartoonsAllCallable.create(this);
		return Observable.fromCallable(callable);
	}

}
