/*
 * Reads service-terminal rows as ProductOption and service rows as Subscription through a
 * ContentResolver. Each list is exposed as an Observable that runs its query on subscription
 * through a small Callable. Both queries fetch every column and row, in provider order.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.ServiceTerminalUri;
import com.taltaria.quadenex.database.contract.ServiceUri;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Subscription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProgramDataSource {
    private ContentResolver resolver;

    public ProgramDataSource(ContentResolver resolver) {
        this.resolver = resolver;
    }

    final List queryEntries() throws Exception {
        List list = new ArrayList();
        Cursor cursor;

        cursor = resolver.query(ServiceTerminalUri.uri, null, null, null, null);

        if (cursor != null) {
            // The finally block closes the cursor even if ProductOption.fromCursor throws partway
            // through. A null cursor gives an empty list.
            try {
                while (cursor.moveToNext()) {
                    list.add(ProductOption.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    final List queryPrograms() throws Exception {
        List list = new ArrayList();
        Cursor cursor;

        cursor = resolver.query(ServiceUri.uri, null, null, null, null);

        // Same pattern for Subscription rows: the cursor is closed in finally, and a null cursor
        // gives an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(Subscription.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }

        return list;
    }

    public Observable<List<Subscription>> observePrograms() {
        return Observable.fromCallable(ProgramSeriesCallable.create(this));
    }

    public Observable<List<ProductOption>> observeEntries() {
        return Observable.fromCallable(ProgramEntryCallable.create(this));
    }
}
