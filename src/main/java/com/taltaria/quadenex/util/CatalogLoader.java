/*
 * Builds lists of SelectableItem for rx subscribers: link names from QuadenexQueries.queryAllLinks
 * and countries from a cursor supplied by the caller. getNames and getCountries only wrap their
 * input in ContextLoadAction or CursorLoadAction. The query and the cursor walk run in loadNames
 * or loadCountries when an Observable built from that OnSubscribe is subscribed. Each load emits
 * one list and then completes, or reports its exception through onError.
 */
package com.taltaria.quadenex.util;

import android.content.Context;
import android.database.Cursor;

import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.database.QuadenexQueries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CatalogLoader {

    private volatile static CatalogLoader instance;

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static CatalogLoader getInstance() {
        if(instance == null) {
            synchronized (CatalogLoader.class) {
                if(instance == null) {
                    instance = new CatalogLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the filtered list to subscriber.onNext and then calls onCompleted. Any exception goes to
     * onError instead, and onCompleted is not called.
     */
    static void loadNames(Context context, rx.Subscriber<? super List<SelectableItem>> subscriber) {
        try {
            Cursor cursor = QuadenexQueries.getInstance().queryAllLinks(context);
            List<SelectableItem> selectableItems = new ArrayList<>();

            // An empty cursor skips the loop, and an empty list is still emitted.
            if (cursor.moveToFirst()) {
                do {
                    // String.valueOf turns a null column value into the text "null", which the
                    // next check drops.
                    SelectableItem item = new SelectableItem(String.valueOf(cursor.getString(cursor.getColumnIndex("name"))));
                    if (item.getName() != null && !item.getName().equals("null")){
                        selectableItems.add(item);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Items come out in the reverse of the cursor's row order.
            Collections.reverse(selectableItems);
            subscriber.onNext(selectableItems);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    static void loadCountries(final Cursor cursor, final rx.Subscriber<? super List<SelectableItem>> subscriber) {
        try {
            List<SelectableItem> selectableItems = new ArrayList<>();

            // The TreeSet drops duplicates and keeps names in natural order, so rows "b, a" and
            // "a,c" leave a, b, c.
            Set<String> names = new TreeSet<>();
            if (cursor.moveToFirst()) {
                do {
                    String country = cursor.getString(cursor.getColumnIndex("country"));
                    if (country != null) {
                        String[] arrayOfString = country.split(",");
                        for(String name : arrayOfString) {
                            names.add(name.trim());
                        }
                    }
                } while (cursor.moveToNext());

                // Descending iteration reverses that order, so the example above yields c, b, a.
                // Blank pieces, such as the middle of "a, ,b", are kept as an empty name.
                Iterator<String> iterator = ((TreeSet) names).descendingIterator();
                while(iterator.hasNext()) {
                    selectableItems.add(new SelectableItem(iterator.next()));
                }
            }
            subscriber.onNext(selectableItems);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public rx.Observable.OnSubscribe<List<SelectableItem>> getNames(Context context){
        return ContextLoadAction.create(context);
    }

    public rx.Observable.OnSubscribe<List<SelectableItem>> getCountries(Cursor cursor) {
        return CursorLoadAction.create(cursor);
    }

}
