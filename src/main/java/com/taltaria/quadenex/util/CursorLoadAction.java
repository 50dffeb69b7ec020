package com.taltaria.quadenex.util;

import android.database.Cursor;

/**
 * Like ContextLoadAction, but passes the stored cursor to CatalogLoader.loadCountries on every
 * call.
 */
final class CursorLoadAction implements rx.c_2.a_2 {

    private final Cursor cursor;

    private CursorLoadAction(Cursor cursor) {
        this.cursor = cursor;
    }

    public static rx.c_2.a_2 create(Cursor cursor) {
        return new CursorLoadAction(cursor);
    }

    @Override
    public void a(Object obj) {
        CatalogLoader.loadCountries(cursor, (rx.i) obj);
    }
}
