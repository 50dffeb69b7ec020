/*
 * Holds, for one movie row, the server ids of four assets: content and preview, each in a plain
 * and an OTT form. fromCursor fills only the ids. The matching Asset2 fields stay null until a
 * caller loads those assets and assigns them, so readers must check them for null.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

public class MovieAssets extends Entity {
    private long movieServerId;
    public long contentAssetServId;
    public long ottContentAssetServId;
    public long previewAssetServId;
    public long ottPreviewAssetServId;

    /**
     * Not touched by fromCursor; these are public so that code outside this class can attach the
     * loaded Asset2 objects.
     */
    public Asset2 contentAsset;
    public Asset2 ottContentAsset;
    public Asset2 previewAsset;
    public Asset2 ottPreviewAsset;

    /**
     * Reads the current row without moving the cursor; the column names come from Columns and are
     * camelCase, unlike most other tables here.
     */
    public static MovieAssets fromCursor(Cursor cursor) {
        MovieAssets ma = new MovieAssets();
        ma.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        ma.movieServerId = cursor.getLong(cursor.getColumnIndex(MovieAssets.Columns.MOVIE_SERVER_ID));
        ma.contentAssetServId = cursor.getLong(cursor.getColumnIndex(MovieAssets.Columns.CONTENT_ASSET_ID));
        ma.ottContentAssetServId = cursor.getLong(cursor.getColumnIndex(MovieAssets.Columns.OTT_CONTENT_ASSET_ID));
        ma.previewAssetServId = cursor.getLong(cursor.getColumnIndex(MovieAssets.Columns.PREVIEW_ASSET_ID));
        ma.ottPreviewAssetServId = cursor.getLong(cursor.getColumnIndex(MovieAssets.Columns.OTT_PREVIEW_ASSET_ID));
        return ma;
    }

    /**
     * These names must match the provider's columns exactly, including case, for getColumnIndex to
     * find them.
     */
    @Deprecated
    public static interface Columns {
        String MOVIE_SERVER_ID = "movieServerId";
        String CONTENT_ASSET_ID = "contentAssetServId";
        String OTT_CONTENT_ASSET_ID = "ottContentAssetServId";
        String PREVIEW_ASSET_ID = "previewAssetServId";
        String OTT_PREVIEW_ASSET_ID = "ottPreviewAssetServId";
    }

}
