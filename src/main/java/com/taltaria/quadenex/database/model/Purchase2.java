/*
 * Converts purchase records both ways, from a cursor row through fromCursor and back to
 * ContentValues through getContentValues. Both directions use the same private Columns names, so a
 * record read and then written keeps its order id, type, state and info.
 */
package com.taltaria.quadenex.database.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.taltaria.quadenex.api.responses.content.ContentValuesParser;

public class Purchase2 extends Entity implements ContentValuesParser {
    public String orderId;
    /**
     * Stored as plain ints; the meanings of the numbers are not defined in this class.
     */
    public int type, state;
    public String info;

    public static Purchase2 fromCursor(Cursor cursor) {
        Purchase2 p = new Purchase2();
        p.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        p.orderId = cursor.getString(cursor.getColumnIndex(Columns.ORDER_ID));
        p.type = cursor.getInt(cursor.getColumnIndex(Columns.TYPE));
        p.state = cursor.getInt(cursor.getColumnIndex(Columns.STATE));
        p.info = cursor.getString(cursor.getColumnIndex(Columns.INFO));
        return p;
    }

    /**
     * Leaves out the local id, so the values carry only the four data columns.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Columns.ORDER_ID, orderId);
        values.put(Columns.TYPE, type);
        values.put(Columns.STATE, state);
        values.put(Columns.INFO, info);
        return values;
    }

    /**
     * Private, so these names are used only by this class's two conversion methods.
     */
    @Deprecated
    private static interface Columns {
        static final String ORDER_ID = "orderId";
        static final String TYPE = "type";
        static final String STATE = "state";
        static final String INFO = "info";
    }
}
