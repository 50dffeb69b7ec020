/*
 * Builds the lists for selectable choices. These are two fixed label lists, genre names filtered
 * by nested SQL over the genre-link tables, the genres of one movie or series, distinct countries,
 * and the name column of AccessLevelsUri rows. Each public observe method returns an RxJava 1
 * Observable, so no query runs until subscription, and each subscription runs it again on the
 * subscribing thread. The query methods share only the resolver; each one closes its own Cursor
 * and returns a new list.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.contract.MovieGenreUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.SerieGenreUri;
import com.taltaria.quadenex.database.model.Category;
import com.taltaria.quadenex.database.model.ContentTitle;
import com.taltaria.quadenex.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;

/**
 * Reads genre, title, country and recent-name lists through the ContentResolver. Each observe
 * method hands the matching load method to Observable.fromCallable as a Callable.
 */
public class ContentRepository
{
	private final ContentResolver resolver;

	public ContentRepository(ContentResolver resolver)
	{
		this.resolver = resolver;
	}

	public Observable<List<SelectableItem>> observeGenreNames()
	{
		return Observable.fromCallable(GenreNamesCallable.getInstance());
	}

	public Observable<List<SelectableItem>> observeCartoons(String name)
	{
		// Picks the genre titles of every movie that has at least one genre whose title contains
		// 'Мульт' or 'мульт', so those movies' other genres are listed too. SQLite LIKE folds case
		// only for ASCII letters, hence the two spellings.
		return observeTitles(name,
							 MovieGenreUri.uri,
							 "title",
							 "server_id in (select mtg.genre_server_id from movie_to_genre mtg where mtg.movie_server_id in (select m1.movie_server_id from movie_to_genre m1 join movie_genre m2 on m1.genre_server_id = m2.server_id where m2.title LIKE '%Мульт%' or m2.title LIKE '%мульт%'))",
							 ContentType.CARTOONS
		);
	}

	public Observable<List<SelectableItem>> observeYearRanges()
	{
		return Observable.fromCallable(YearRangesCallable.getInstance());
	}

	public Observable<List<String>> observeSerieGenres(long serieId)
	{
		return Observable.fromCallable(SerieGenresCallable.create(this, serieId));
	}

	public Observable<List<SelectableItem>> observeSerials(String name)
	{
		// This is the inverse of the cartoon filter, applied to series: it takes the genre names
		// of each series with no matching genre. The column is "name", which loadTitles also reads
		// for SERIALS.
		return observeTitles(name,
							 SerieGenreUri.uri,
							 "name",
							 "server_id in (select stg.genre_server_id from serie_to_genre stg where stg.serie_server_id not in (select s1.serie_server_id from serie_to_genre s1 join serie_genre s2 on s1.genre_server_id = s2.server_id where s2.name LIKE '%Мульт%' or s2.name LIKE '%мульт%'))",
							 ContentType.SERIALS
		);
	}

	public Observable<List<SelectableItem>> observeCountries()
	{
		return Observable.fromCallable(CountriesCallable.create(this));
	}

	public Observable<List<SelectableItem>> observeFilms(String name)
	{

		// Takes genre titles of movies that are in no bundle and have no genre matching the
		// cartoon patterns. loadTitles then also drops titles not found in
		// ScreenUtils.getGenreTitles().
		return observeTitles(name, MovieGenreUri.uri,
							 "title",
							 "server_id in (select mtg.genre_server_id from movie_to_genre mtg where (mtg.movie_server_id not in (select mtb.movie_server_id from movie_to_bundle mtb)) and mtg.movie_server_id not in (select m1.movie_server_id from movie_to_genre m1 join movie_genre m2 on m1.genre_server_id = m2.server_id where m2.title LIKE '%Мульт%' or m2.title LIKE '%мульт%'))",
							 ContentType.FILMS
		);
	}

	/**
	 * Uses plain String.compareTo, so the order is case-sensitive and by UTF-16 code unit: "Zeta"
	 * sorts before "alpha".
	 */
	static int compareTitles(SelectableItem a, SelectableItem b)
	{
		return a.getName().compareTo(b.getName());
	}

	/**
	 * Each call returns a new mutable list of fixed labels in the order they are added; nothing is
	 * read from the resolver.
	 */
	static List loadGenreNames() throws Exception
	{
		List<SelectableItem> selectables = new ArrayList<>();

		selectables.add(new SelectableItem("Новинки"));
		selectables.add(new SelectableItem("Суперпремьеры"));
		selectables.add(new SelectableItem("Премьеры"));
		selectables.add(new SelectableItem("Комедии"));
		selectables.add(new SelectableItem("Мелодрамы"));
		selectables.add(new SelectableItem("Боевики/Экшн"));
		selectables.add(new SelectableItem("Драмы"));

		selectables.add(new SelectableItem("Историческое кино"));
		selectables.add(new SelectableItem("Кино для детей"));
		selectables.add(new SelectableItem("Фэнтези"));
		selectables.add(new SelectableItem("Документальное кино"));
		selectables.add(new SelectableItem("Авторское кино"));

		selectables.add(new SelectableItem("Индийское кино"));
		selectables.add(new SelectableItem("Концерты/музыка"));
		selectables.add(new SelectableItem("Советское кино"));
		selectables.add(new SelectableItem("Триллеры"));
		selectables.add(new SelectableItem("Ужасы"));
		selectables.add(new SelectableItem("Мировая классик" + "a"));
		selectables.add(new SelectableItem("Эротика"));

		return selectables;
	}

	/**
	 * Fixed year-range labels held as plain text; nothing in this class parses the years out of
	 * them.
	 */
	static List loadYearRanges() throws Exception
	{
		List<SelectableItem> selectables = new ArrayList<>();

		selectables.add(new SelectableItem("1960 - 1980"));
		selectables.add(new SelectableItem("1980 - 1990"));
		selectables.add(new SelectableItem("1990 - 2000"));
		selectables.add(new SelectableItem("2001 - 2010"));
		selectables.add(new SelectableItem("2011 - 2017"));
		selectables.add(new SelectableItem("2018 - 2018"));
		selectables.add(new SelectableItem("2019 - 2019"));
		selectables.add(new SelectableItem("2020 - 2025"));

		return selectables;
	}

	/**
	 * Returns the genre names of one series, with serieId bound through the ? placeholder and the
	 * highest sort_order first. A null cursor gives an empty list.
	 */
	List loadSerieGenres(long serieId) throws Exception
	{
		String selection = "server_id in (select genre_server_id from serie_to_genre where serie_server_id = ? ) ";
		String args[] = new String[]{String.valueOf(serieId)};

		final Cursor c = resolver.query(SerieGenreUri.uri,
										null,
										selection,
										args,
										"sort_order desc"
		);

		List<String> strings = new ArrayList<>();

		if (c != null)
		{
			c.moveToFirst();

			// On an empty result, moveToFirst leaves the cursor after the last row, so the loop
			// body never runs.
			while (c.isAfterLast() == false)
			{
				final Category category = Category.fromCursor(c);
				strings.add(category.getName());

				c.moveToNext();
			}

			c.close();
		}

		return strings;
	}

	private Observable<List<SelectableItem>> observeTitles(String name, Uri uri, String column, String selection, ContentType type)
	{
		return Observable.fromCallable(TitlesCallable.create(this, uri, selection, column, type, name));
	}

	/**
	 * Keeps each distinct title once (the first row wins), marks the one equal to name as checked,
	 * then sorts by name. Example: rows "Драмы", "Комедии", "Драмы" with name "Комедии" give two
	 * items in that order, with only "Комедии" checked.
	 */
	List loadTitles(Uri uri, String selection, String column, ContentType type, String name) throws Exception
	{
		final Cursor c = resolver.query(uri, new String[]{column}, selection, null, null);

		List<SelectableItem> selectables = new ArrayList<>();

		Set<String> appeared = new HashSet<>();

		if (c.moveToFirst())
		{

			while (true)
			{
				// The column read is chosen by type, not by the column argument. Callers must
				// therefore project "name" for SERIALS and "title" otherwise, or getColumnIndex
				// returns -1.
				String title = c.getString(c.getColumnIndex((type == ContentType.SERIALS ? "name" : "title")));

				// Only FILMS are limited to ScreenUtils.getGenreTitles(); cartoons and serials
				// keep every title the selection returns.
				boolean isOk = (type != ContentType.FILMS) || ScreenUtils.getGenreTitles().contains(title);

				if (isOk)
				{
					if (appeared.add(title))
					{
						boolean checked = (name != null && name.equals(title));
						selectables.add(new SelectableItem(title, checked));
					}
				}

				if (!c.moveToNext())
				{
					break;
				}
			}

			Collections.sort(selectables, TitleComparator.getInstance());
		}

		c.close();

		return selectables;
	}

	public Observable<List<String>> observeMovieGenres(long id)
	{
		return Observable.fromCallable(MovieGenresCallable.create(this, id));
	}

	/**
	 * Returns the genre titles of one movie, bound by id. With no sort order, rows come in the
	 * provider's default order. A null or empty cursor gives an empty list.
	 */
	final List loadMovieGenres(long id) throws Exception
	{
		String selection = "server_id in (select genre_server_id from movie_to_genre where movie_server_id = ? ) ";
		String args[] = new String[]{String.valueOf(id)};

		final Cursor c = resolver.query(MovieGenreUri.uri,
										null,
										selection,
										args,
										null
		);

		List<String> strings = new ArrayList<>();

		if (c != null && c.moveToFirst())
		{

			while (true)
			{
				final ContentTitle category = ContentTitle.fromCursor(c);
				strings.add(category.getTitle());

				if (!c.moveToNext())
				{
					break;
				}
			}
		}

		if (c != null)
		{
			c.close();
		}

		return strings;
	}

	public Observable<List<SelectableItem>> observeRecentNames()
	{
		return Observable.fromCallable(RecentNamesCallable.create(this));
	}

	/**
	 * Reads rows with the highest _id first, then reverses the list, so the result runs from the
	 * lowest id to the highest. Example: ids 7, 4, 2 are read in that order and returned as 2, 4,
	 * 7.
	 */
	final List loadRecentNames() throws Exception
	{
		final Cursor c = resolver.query(AccessLevelsUri.uri,
										null,
										null,
										null,
										"_id desc"
		);

		List<SelectableItem> selectables = new ArrayList<>();

		if (c != null && c.moveToFirst())
		{
			while (true)
			{
				// String.valueOf turns a null column value into the text "null", which the check
				// below drops along with real nulls.
				SelectableItem selectable = new SelectableItem(String.valueOf(c.getString(c.getColumnIndex("name"))));

				if (selectable.getName() != null && !selectable.getName().equals("null"))
				{
					selectables.add(selectable);
				}

				if (!c.moveToNext())
				{
					break;
				}
			}

			c.close();
		}

		if (c != null)
		{
			c.close();
		}

		Collections.reverse(selectables);

		return selectables;
	}

	/**
	 * Splits each country cell on commas, trims each piece and collects the pieces in a TreeSet,
	 * so the query's own order does not affect the result. Example: cells "France, USA" and "USA"
	 * give "USA", then "France".
	 */
	final List loadCountries() throws Exception
	{
		List<SelectableItem> countries = new ArrayList<>();
		Set<String>          appeared  = new TreeSet<>();

		final Cursor c = resolver.query(MovieUri.uri,
										new String[]{"distinct(country)"},
										null,
										null,
										"country desc"
		);

		if (c != null)
		{
			if (c.moveToFirst())
			{
				while (true)
				{
					String country = c.getString(c.getColumnIndex("country"));

					if (country != null)
					{
						String[] split = country.split(",");

						for (String string : split)
						{
							appeared.add(string.trim());
						}
					}

					if (!c.moveToNext())
					{
						break;
					}
				}

				// The cast holds because appeared is created as a TreeSet above; the descending
				// iterator gives the reverse natural order.
				Iterator<String> iter = ((TreeSet<String>) appeared).descendingIterator();

				while (iter.hasNext())
				{
					countries.add(new SelectableItem(iter.next()));
				}
			}

			c.close();
		}


		return countries;
	}

	/**
	 * Decides which column loadTitles reads and whether the FILMS genre-title filter applies.
	 */
	enum ContentType
	{
		FILMS,
		SERIALS,
		CARTOONS
	}
}
