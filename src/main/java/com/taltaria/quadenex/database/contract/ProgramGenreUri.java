/*
 * Item and directory URIs for program_genre, plus a fixed projection naming its _ID, number,
 * genre_id and title columns.
 */
package com.taltaria.quadenex.database.contract;

import android.net.Uri;
import android.provider.BaseColumns;

public class ProgramGenreUri extends BaseUri {
    public static final Uri uri = buildUri("program_genre");
    public static final Uri dirUri = buildDirUri("program_genre");

    public static class ProgramGenreColumns implements BaseColumns {
        /**
         * Passing this array to a query fixes the cursor's column order to the order listed here.
         */
        public static final String[] projection = new String[] {
                BaseColumns._ID,
                "number",
                "genre_id",
                "title"
        };
    }
}
