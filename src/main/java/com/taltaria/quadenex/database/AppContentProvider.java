/*
 * Serves the app's local SQLite catalogue through Android's content-provider interface: each
 * incoming Uri is matched to an integer code, which getTable turns into a table name and which
 * query, update, delete and getType test to pick per-code behaviour. Reads for codes 32, 38 and 43
 * go through fixed left joins, and the single-row codes 2 and 10 add an _id filter taken from the
 * last path segment. Inserts replace rows that clash on a unique key, and writes notify the
 * content resolver so cursors watching the affected Uris reload. The nested helper creates the
 * schema at version 5 and upgrades older databases by falling through each missing step.
 */
package com.taltaria.quadenex.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.contract.BaseUri;
import com.taltaria.quadenex.database.contract.AssetUri;
import com.taltaria.quadenex.database.contract.AssetsUri;
import com.taltaria.quadenex.database.contract.BundleUri;
import com.taltaria.quadenex.database.contract.ChannelSubjectUri;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.contract.MediaPositionUri;
import com.taltaria.quadenex.database.contract.MovieGenreUri;
import com.taltaria.quadenex.database.contract.MovieUri;
import com.taltaria.quadenex.database.contract.PurchaseUri;
import com.taltaria.quadenex.database.contract.SerieGenreUri;
import com.taltaria.quadenex.database.contract.SerieUri;
import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.contract.ServiceUri;
import com.taltaria.quadenex.database.uri.join.BundleToSerieUri;
import com.taltaria.quadenex.database.uri.join.MovieToBundleUri;
import com.taltaria.quadenex.database.uri.join.MovieToGenreUri;
import com.taltaria.quadenex.database.uri.join.MovieToPackageUri;
import com.taltaria.quadenex.database.uri.join.SerieToGenreUri;
import com.taltaria.quadenex.util.BroadcastUtils;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * dbHelper is only set in onCreate, so every query and write relies on the framework having called
 * onCreate first.
 */
public class AppContentProvider extends ContentProvider {

	/**
	 * Maps content Uris under the provider authority to integer codes; a path that was never
	 * registered matches UriMatcher.NO_MATCH, which getTable rejects with
	 * UnsupportedOperationException before any SQL runs.
	 */
	private static final UriMatcher URI_MATCHER;
	/**
	 * Root Uri for the same authority that every addURI call below registers.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.taltaria.quadenex.provider");

	// tables cleared by the "all_loaded_tables" delete
	public static final Uri[] NOTIFY_URIS = {
			MovieUri.uri,
			MediaPositionUri.uri,
			SerieToGenreUri.uri,
			MovieToBundleUri.uri,
			MovieToGenreUri.uri,
			MovieToPackageUri.uri,
			AssetUri.uri,
			AssetsUri.uri,
			BundleUri.uri,
			BundleToSerieUri.uri,
			SerieUri.uri,
			ChannelUri.uri,
			PurchaseUri.uri,
			SerieGenreUri.uri,
			ChannelSubjectUri.uri,
			MovieGenreUri.uri,
			AccessLevelsUri.uri,
			ServiceUri.uri,
			ServiceTerminalUri.uri
	};

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie", 1);
		// The # wildcard matches only a numeric segment, so movie/12 yields code 2 and its last
		// segment 12 becomes the _id filter in query, update and delete.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie/#", 2);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_to_genre", 3);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_to_package", 4);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_to_bundle", 5);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "promo_banner", 6);
		// Codes need not follow path order; what matters is that each code here matches the cases
		// in getTable and getType.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "promo_banner_interface", 42);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "search_result", 25);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_genre", 7);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_genre/#", 8);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "serie", 9);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "serie/#", 10);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "service", 11);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "service/#", 12);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "service_terminal", 13);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "service_terminal/#", 14);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel", 15);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel/#", 16);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_subject", 17);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_subject/#", 18);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "bundle", 19);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "bundle/#", 20);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "serie_genre", 21);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "serie_genre/#", 22);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "bundle_to_serie", 23);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "serie_to_genre", 24);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "assets", 26);
        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "asset", 27);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "purchase", 28);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_video", 29);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "epg", 30);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "program_genre", 36);
        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_to_package", 31);

		// Code 32 has no table of its own: query swaps in a join of channel, channel_to_package
		// and service_terminal, while getTable gives plain channel.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_channel_to_package", 32);
        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "access_levels", 33);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "executed_inapp", 34);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "media_position", 35);

		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_to_subject", 37);
		// Like code 32, code 38 reads channel joined to its subjects, then groups the rows back to
		// one per channel.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "channel_channel_to_subject", 38);

        URI_MATCHER.addURI("com.taltaria.quadenex.provider", "favourite_channel_list", 40);

		// Code 39 is handled only in delete, which wipes every table behind NOTIFY_URIS; getTable
		// has no case for it.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "all_loaded_tables", 39);

		// getTable turns this code into the aliased form "movie mov", so selections and
		// projections can qualify columns as mov.column.
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_for_join", 41);
		URI_MATCHER.addURI("com.taltaria.quadenex.provider", "movie_movie_to_package", 43);
	}

	private DatabaseHelper	dbHelper;

	@Override
	public boolean onCreate() {
		// Building the helper does not open the file; the database is created or upgraded on the
		// first getReadableDatabase or getWritableDatabase call.
		dbHelper = new DatabaseHelper(getContext());
        return true;
	}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// The table is set before the switch so the join codes can override it, and an unknown Uri
		// throws here before any query runs.
		qb.setTables(getTable(uri));
		// The default order is the bare _id column, which every joined table also has, so the join
		// cases below qualify it with their alias.
		if (TextUtils.isEmpty(sortOrder)) sortOrder = BaseColumns._ID;
		String groupBy = null;
		switch (URI_MATCHER.match(uri)) {
			case 2:case 10:
				// The id is concatenated rather than bound; the # pattern limits it to digits.
				// SQLiteQueryBuilder ANDs this with any caller selection, so serie/7 with "year >
				// 2000" reads _id = 7 AND year > 2000.
				qb.appendWhere(BaseColumns._ID + " = " + uri.getLastPathSegment());
				break;
            case 32:

                // Left joins keep channels that have no package; a channel listed in three
                // packages comes back as three rows, since no grouping is set for this code.
                qb.setTables("channel chl " +
                        " left join channel_to_package ctp ON chl.bcid = ctp.channel_bcid" +
						" left join service_terminal st on ctp.package_server_id = st.server_id");
				// Only the default order is rewritten; a caller-supplied order must qualify its
				// own columns against chl, ctp or st.
				if (BaseColumns._ID.equals(sortOrder)) sortOrder = "chl." + BaseColumns._ID;

                break;
			case 38:

				qb.setTables("channel chl " +
						" left join channel_to_subject cts ON chl.bcid = cts.channel_bcid" +
						" left join channel_subject cs on cts.channel_subject_id = cs.server_id");
				if (BaseColumns._ID.equals(sortOrder)) sortOrder = "chl." + BaseColumns._ID;
				// Grouping by bcid folds the one-row-per-subject join back to one row per channel,
				// so a channel with three subjects yields one row.
				groupBy = "chl.bcid";

				break;
			case 43:

				// Movies are joined to packages by server_id and then to service_terminal through
				// its package_id column, keeping movies with no package.
				qb.setTables("movie mvc " +
						" left join movie_to_package mtp ON mvc.server_id = mtp.movie_server_id" +
						" left join service_terminal st on mtp.package_server_id = st.package_id");
				if (BaseColumns._ID.equals(sortOrder)) sortOrder = "mvc." + BaseColumns._ID;

				break;
		}

        // Having is always null here; groupBy is non-null only for code 38.
        Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        // The cursor observes the request Uri and its descendants, so an insert that notifies
        // movie/<rowId> also reloads a cursor opened on movie.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One transaction makes the batch commit together and avoids a commit per row;
		// endTransaction in finally rolls back unless setTransactionSuccessful was reached.
		db.beginTransaction();
		try {
			for (ContentValues v : values)
				db.insertWithOnConflict(getTable(uri), null, v, SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();
			getContext().getContentResolver().notifyChange(uri, null);
			// The count is the number of rows submitted, whatever each individual insert returned.
			return values.length;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// rowID is the new rowid, or -1 when the insert fails, in which case the returned Uri ends
		// in -1.
		long rowID = db.insertWithOnConflict(getTable(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		Uri resultUri = ContentUris.withAppendedId(uri, rowID);
		// The notification targets the row Uri; observers of the parent table Uri hear it as a
		// descendant change.
		getContext().getContentResolver().notifyChange(resultUri, null);
		return resultUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
			case 2:case 10:
				// Example: updating movie/5 with selection "year > 2000" runs with "_id = 5 AND
				// year > 2000", so the id always narrows the caller's filter.
				String where = BaseColumns._ID + " = " + uri.getLastPathSegment();
				selection = TextUtils.isEmpty(selection) ? where : where + " AND " + selection;
				break;
		}
		int count = db.update(getTable(uri), values, selection, selectionArgs);
		// No notification when nothing matched, so observers do not reload for a no-op.
		if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
			case 2:case 10:
				String where = BaseColumns._ID + " = " + uri.getLastPathSegment();
				selection = TextUtils.isEmpty(selection) ? where : where + " AND " + selection;
				break;
			case 39:
				// The caller's selection and arguments are ignored here; every row of each listed
				// table is deleted, and each table's Uri is notified right after its delete.
				for (Uri notifyUri : NOTIFY_URIS) {
					db.delete(getTable(notifyUri), null, null);
					getContext().getContentResolver().notifyChange(notifyUri, null);
				}
				// After the per-table notices, the aggregate Uri and the broadcast tell listeners
				// that the whole loaded set is gone.
				getContext().getContentResolver().notifyChange(BaseUri.allLoadedTablesUri, null);
				BroadcastUtils.send("LOADED_DATA_REMOVED_OR_IGNORED");
				// Returns the fixed value 1 as a marker, not the number of rows removed.
				return 1;
		}
		int count = db.delete(getTable(uri), selection, selectionArgs);
		if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// results is shared with every operation so later operations can read results of earlier
		// ones through back-references.
		ContentProviderResult[] results = new ContentProviderResult[operations.size()];
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int offset = 0;
		// Each operation calls back into insert, update or delete, which obtain the same database
		// object from the helper, so their writes join this transaction and commit or roll back
		// together.
		db.beginTransaction();
		try {
			for (ContentProviderOperation operation : operations)
				results[offset++] = operation.apply(this, results, offset);
			db.setTransactionSuccessful();
		} catch (OperationApplicationException ex){
			Logger.log("batch failed: %s", ex.getLocalizedMessage());
			// The exception is logged and rethrown; the finally block then rolls back because
			// success was never marked, and any runtime exception rolls back the same way.
			throw ex;
		} finally {
			db.endTransaction();
		}
		return results;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (URI_MATCHER.match(uri)) {
			// Single-row codes get an item type built from the table name; code 40 is also given
			// an item type although its path carries no id.
			case 2:case 8:case 16:case 18: case 20: case 22: case 40:
				type = getItemMimeType(getTable(uri));
				break;
			// Example: code 1 gives
			// "vnd.android.cursor.dir/vnd.com.andersen.quadenex.provider.movie".
			case 1:case 5:case 7:case 9: case 11: case 13: case 15: case 17: case 19: case 21: case 23: case 26: case 27: case 28: case 29:
            case 33: case 34: case 35: case 36: case 41:
				type = getDirMimeType(getTable(uri));
				break;
			// Codes 6 and 42 get directory types in the same way as the list above.
			case 6:case 42:
				type = getDirMimeType(getTable(uri));
				break;
		}
		// Codes with no case, such as 3, 4, 10 and 39, return null.
		return type;
	}

	private String getTable(Uri uri) {
		// Each case either assigns a name or, in default, throws, so the empty starting value is
		// never returned.
		String table = "";
		switch (URI_MATCHER.match(uri)) {
			case 1: case 2:
				table = "movie"; break;
			case 3:
				table = "movie_to_genre"; break;
			case 4:
				table = "movie_to_package"; break;
			case 5: table = "movie_to_bundle"; break;
			case 6: table = "promo_banner"; break;
			case 7:case 8:
				table = "movie_genre"; break;
			case 9:case 10:
				table = "serie"; break;
			case 11:
				table = "service"; break;
			case 13:
				table = "service_terminal"; break;
			case 15:case 16:
				table = "channel"; break;
			case 17:case 18:
				table = "channel_subject"; break;
			case 19: case 20:
				table = "bundle"; break;
			case 21: case 22:
				table = "serie_genre"; break;
			case 23:
				table = "bundle_to_serie"; break;
			case 24:
				table = "serie_to_genre"; break;
			case 25: table = "search_result"; break;
            case 26: table = "assets"; break;
            case 27: table = "asset"; break;
            case 28: table = "purchase"; break;
            // The movie_video path reads and writes the movie table itself.
            case 29: table = "movie"; break;
			case 30: table = "epg"; break;
			case 31: table = "channel_to_package"; break;
            case 32: table = "channel"; break;
            case 33: table = "access_levels"; break;
			case 34: table = "executed_inapp"; break;
			case 35: table = "media_position"; break;
			case 36: table = "program_genre"; break;
			case 37: table = "channel_to_subject"; break;
			case 38: table = "channel"; break;
			case 40: table = "favourite_channel_list"; break;
			case 41:
				// The alias stays part of the returned string, so it also reaches the builder's
				// FROM clause in query.
				table = "movie mov";
				break;
			case 42:
				table = "promo_banner_interface";
				break;
			case 43: table = "movie";
				break;
			default: throw new UnsupportedOperationException("getTable() Unknown query uri: " + uri);
		}
		return table;
	}

	private static String getDirMimeType(String contentPath) {
		// The type is a fixed vendor prefix followed by whatever table name getTable produced.
		return "vnd.android.cursor.dir/vnd.com.andersen.quadenex.provider." + contentPath;
	}

	private static String getItemMimeType(String contentPath) {

		return "vnd.android.cursor.item/vnd.com.andersen.quadenex.provider." + contentPath;
	}

	/**
	 * Static nested, so it holds no reference to the provider instance.
	 */
	protected static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Version 5: an older file on disk triggers onUpgrade with its old number, while a
            // fresh install runs onCreate, which must build the full version-5 schema directly.
            super(context, "com.taltaria.quadenex.database", null, 5);
        }

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The unique server_id with ON CONFLICT REPLACE makes reloading the same server item
			// delete the old row and insert the new one instead of failing.
			db.execSQL("CREATE TABLE movie (_id integer primary key, server_id integer, name text, name_upper text, " +
					"year integer, actors text, director text, country text, logo text, logo2 text, logo3 text, logo4 text, logo5 text, " +
					"al integer, ageLevel text, ir integer, delDate integer, sDate integer, eDate integer, rating real, " +
					"skoro integer, imdbR real, kinopR real, review text, rTitle text, rDate integer, isErotic integer, isLastEpisode integer, " +
					"loc text, newDays integer, isPopular integer, upload integer, main_genre integer, display_main_genre text, " +
					"is_unvisible integer, display_genres text, android_id text, order_number integer, duration integer, bundle integer, " +
					"ott_asset_ifn text, " +
					" UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE movie_to_genre(_id integer primary key, movie_server_id integer, genre_server_id text, " +
					" UNIQUE (movie_server_id,genre_server_id)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE serie_to_genre(_id integer primary key, serie_server_id integer, genre_server_id text, " +
                    " UNIQUE (serie_server_id,genre_server_id)  ON CONFLICT REPLACE )");

			// Unlike movie_to_genre, this link table has no unique key, so each insert adds a row
			// even for a pair already stored.
			db.execSQL("CREATE TABLE movie_to_package(_id integer primary key, movie_server_id integer," +
					" package_server_id integer )");

			db.execSQL("CREATE TABLE movie_to_bundle(_id integer primary key, movie_server_id integer, bundle_server_id text, " +
					" UNIQUE (movie_server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE promo_banner (_id integer primary key, promo_id text, file text, movie_id text, type text, " +
					" UNIQUE (promo_id)  ON CONFLICT REPLACE )");

			// Here _id is not the key; the composite primary key on promo_id and interface_id is,
			// and a clash on it replaces the row.
			db.execSQL("CREATE TABLE promo_banner_interface (_id integer, promo_id text, interface_id text, " +
					" PRIMARY KEY (promo_id,interface_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE movie_genre(_id integer primary key, server_id integer, title text, " +
					" UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE serie (_id integer primary key, server_id integer, name text, country text, actors text, description text, director text, "
					+ "rating real, imdbR real, kinopR real, year integer, display_genres text, logo text, age_level integer, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE service (_id integer primary key, server_id integer, type text, name text, description text, mandatory integer, externalId text, packageId integer, allowedPurchases integer, unlimited integer, startDate integer, endDate integer, oneTime integer, price integer, serviceState integer, notConfirmed integer, portalId integer , validation_state integer , "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE service_terminal (_id integer primary key, server_id integer, type text, package_id integer, validation_state integer, sort_order integer, mandatory integer, name text, price integer, android_id text, subscribe_mode integer, terminal_type integer, service_state integer, unlimited integer, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			// The joins in query link channels by bcid rather than by _id.
			db.execSQL("CREATE TABLE channel (_id integer primary key, bcid integer unique, version integer, bcname text, bcdesc text, url text, pipUrl text, logo text, logo2 text, bcal integer, num integer, bceid integer, isCrypted integer, ottURL text, ottDvr integer, poster text, loc text, isQualityMonitoring integer, isTestStreamQuality integer, isOttEncrypted integer, isDvrCrypted integer, "
					+ " UNIQUE (bcid)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE channel_subject(_id integer primary key, server_id integer, name text, desc text, discriminator text, sort integer, logo text, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE bundle(_id integer primary key, server_id integer, order_id integer, name text, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE serie_genre(_id integer primary key, server_id integer, name text, sort_order integer, desc text, "
                    + " UNIQUE (server_id)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE bundle_to_serie(_id integer primary key, bundle_server_id integer, serie_server_id text, "
                    + " UNIQUE (bundle_server_id)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE search_result (_id integer primary key, server_id text, name text, type text, year integer, genre_id integer, genres text, logo text, channel_id integer, channel_logo text, channel_name text, start_date integer, "
                    + " UNIQUE (server_id)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE assets(_id integer primary key, movieServerId integer, contentAssetServId integer, ottContentAssetServId integer, previewAssetServId integer, ottPreviewAssetServId integer, "
                    + " UNIQUE (movieServerId)  ON CONFLICT REPLACE )");

            db.execSQL("CREATE TABLE asset(_id integer primary key, server_id integer not null, ifn text, duration integer, assetType text, isCrypted integer, transport text, loc text, audioPIDs text, "
                    + " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE purchase(_id integer primary key, server_id integer not null, type integer, state integer, "
                    + " UNIQUE (server_id,type)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE epg (_id integer primary key, server_id integer, channel_id integer, name text, type text, sdate integer, fdate integer, clogo text, genre_id integer, desc text, age_level integer, epg_inserted_time integer, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			// The unique pair has no conflict clause of its own, but the provider's inserts still
			// replace, because the statement-level REPLACE from insertWithOnConflict overrides the
			// constraint's default.
			db.execSQL("CREATE TABLE channel_to_package(_id integer primary key, channel_bcid integer, package_server_id integer, unique(channel_bcid, package_server_id))");

			db.execSQL("CREATE TABLE program_genre(_id integer primary key, genre_id integer, title text, number integer, "
					+ " UNIQUE (genre_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE channel_to_subject(_id integer primary key, channel_bcid integer, channel_subject_id integer, unique(channel_bcid, channel_subject_id))");

            db.execSQL("CREATE TABLE access_levels(_id integer primary key, server_id integer, name text, desc text, discriminator text, sort integer, logo text, "
					+ " UNIQUE (server_id)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE executed_inapp(_id integer primary key, orderId text not null, type integer, state integer, info text, "
					+ " UNIQUE (orderId)  ON CONFLICT REPLACE )");

			// A position is unique per key and type_ser_loc pair, so saving again for the same
			// pair overwrites the earlier row.
			db.execSQL("CREATE TABLE media_position (_id integer primary key, key integer, type text, value integer, " +
							"mac text, action text, profileName text, dt integer, state integer, type_ser_loc integer, " +
							" UNIQUE (key,type_ser_loc)  ON CONFLICT REPLACE )");

			db.execSQL("CREATE TABLE favourite_channel_list (_id integer primary key, serverId integer, channel_id text, "
					+ " UNIQUE (serverId)  ON CONFLICT REPLACE )");
        }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Example: a version-2 database enters at case 2 and falls through 3 and 4, adding
			// is_unvisible, age_level and epg_inserted_time before the break.
			switch (oldVersion) {
				//здесь не надо делать break чтобы обновлялось сразу к последнему отсутствию
				case 1:
					// This statement must stay identical to the one in onCreate so upgraded and
					// freshly created databases end up with the same table.
					db.execSQL("CREATE TABLE promo_banner_interface (_id integer, promo_id text, interface_id text, " +
							" PRIMARY KEY (promo_id,interface_id)  ON CONFLICT REPLACE )");
					db.execSQL("ALTER TABLE service_terminal ADD COLUMN service_state integer;");
					db.execSQL("ALTER TABLE service_terminal ADD COLUMN unlimited integer;");
				case 2:
					db.execSQL("ALTER TABLE movie ADD COLUMN is_unvisible integer;");
				case 3:
					db.execSQL("ALTER TABLE epg ADD COLUMN age_level integer;");
				case 4:
					db.execSQL("ALTER TABLE epg ADD COLUMN epg_inserted_time integer;");
					break;
				default:
					// Any old version without a case, such as 5 once newVersion is raised without
					// adding a case for it, stops the database from opening with an exception.
					throw new IllegalStateException("onUpgrade() unknown oldVersion " + oldVersion);
			}
		}
	}
}
