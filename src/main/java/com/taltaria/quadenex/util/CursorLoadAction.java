/*
 * Holds a cursor and, when subscribed, passes it with the subscriber to
 * CatalogLoader.loadCountries, which reads it on the subscribing thread.
 */
package com.taltaria.quadenex.util;

import android.database.Cursor;

final class CursorLoadAction implements rx.Observable.OnSubscribe {

    private final Cursor cursor;

    private CursorLoadAction(Cursor cursor) {
        this.cursor = cursor;
    }

    public static rx.Observable.OnSubscribe create(Cursor cursor) {
        return new CursorLoadAction(cursor);
    }

    @Override
    public void call(Object obj) {
        CatalogLoader.loadCountries(cursor, (rx.Subscriber) obj);
    }
}
