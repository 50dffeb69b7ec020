/*
 * Maps a promo banner cursor row to an object holding a promo id, a movie id, an image file name
 * and a type, all as strings. getFileUrl turns the stored file name into a full image address
 * through ProfileSessionHelper.getPromoImageUrl. The Columns interface here is not marked
 * deprecated, unlike the other models.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltaria.quadenex.util.ProfileSessionHelper;

public class PromoBanner extends Entity {
    /**
     * promoId is filled by fromCursor but has no getter.
     */
    private String promoId;
    private String movieId;
    private String file;
    private String type;

    /**
     * Reads only the current row; the four Columns names and _ID must all be in the cursor.
     */
    public static PromoBanner fromCursor(Cursor cursor) {
        PromoBanner promoBanner = new PromoBanner();
        promoBanner.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        promoBanner.promoId = cursor.getString(cursor.getColumnIndex(Columns.PROMO_ID));
        promoBanner.movieId = cursor.getString(cursor.getColumnIndex(Columns.MOVIE_ID));
        promoBanner.file = cursor.getString(cursor.getColumnIndex(Columns.FILE));
        promoBanner.type = cursor.getString(cursor.getColumnIndex(Columns.TYPE));
        return promoBanner;
    }

    public String getType(){
        return type;
    }

    public String getMovieId(){
        return movieId;
    }

    /**
     * Resolves the stored file name through the promo-specific helper instead of getImageUrl.
     */
    public String getFileUrl(){
        return ProfileSessionHelper.getPromoImageUrl(file);
    }

    public static interface Columns {
        String PROMO_ID = "promo_id";
        String MOVIE_ID = "movie_id";
        String FILE = "file";
        String TYPE = "type";
    }
}
