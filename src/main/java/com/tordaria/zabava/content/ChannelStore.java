/*
 * Reads channel and channel-group rows through a ContentResolver and exposes them as RxJava
 * Observables. Each public observe method wraps a load method in a small Callable, so the cursor
 * query runs on subscription, once per subscriber, on the subscribing thread. Group rows become
 * SelectableItem keys of name and server id. loadUniqueChannels stores the same pair in each
 * channel's subject and timeshift, which lets containsChannel match channels against those keys in
 * observeChannelsFor. The resolver is the only state.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltaria.quadenex.model.SelectableItem;
import com.taltaria.quadenex.database.contract.ChannelSubjectUri;
import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.model.Bundle2;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.util.DatabaseQueries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class ChannelStore {
    private ContentResolver resolver;

    public ChannelStore(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Matching relies on List.contains, and so on SelectableItem equality. Here subject and
     * timeshift carry the name and server_id copied into the channel by loadUniqueChannels.
     */
    static Boolean containsChannel(List channels, Channel2 channel) {
        return channels.contains(new SelectableItem(channel.getSubject(), channel.getTimeshift()));
    }

    static Observable observeKeyList(List bundles) {
        return Observable.fromCallable(ChannelKeyListCallable.create(bundles));
    }

    /**
     * Converts groups, in iteration order, into (name, server id) keys, the same shape that
     * containsChannel builds from a channel. An empty input gives an empty list.
     */
    static List toChannelKeys(List bundles) throws Exception {
        List list = new ArrayList();
        Iterator iterator = bundles.iterator();

        while (iterator.hasNext()) {
            Bundle2 bundle = (Bundle2) iterator.next();
            list.add(new SelectableItem(bundle.getName(), bundle.getServerId()));
        }

        return list;
    }

    private Observable<List<Channel2>> observeUniqueChannels() {
        return Observable.fromCallable(UniqueChannelsCallable.create(this));
    }

    final List loadGroups() throws Exception {
        List list = new ArrayList();
        Cursor cursor;

        // Excludes groups whose name matches a fixed literal and one fixed server_id, and returns
        // the rest in ascending sort order.
        cursor = resolver.query(ChannelSubjectUri.uri, ChannelSubjectUri.ChannelSubjectColumns.projection,
                "name not like 'Взрослые' and server_id <> 25361733",
                null, "sort ASC");

        // A null cursor or a query with no rows yields an empty list rather than an error.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    list.add(Bundle2.fromCursor(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }

    final List loadChannelDetails() throws Exception {
        List list = new ArrayList();
        Cursor cursor;

        // Only rows with mandatory equal to 0 and a non-empty ottURL are kept. They are ordered by
        // sort_order, then package_server_id, then channel number.
        cursor = resolver.query(ChannelUri.channelToPackageUri,
                new String[]{"chl._id", "chl.bcid", "chl.bcname", "chl.logo", "chl.ottDvr", "ctp.package_server_id"},
                "st.mandatory = 0 and  IFNULL(ottURL, '') != ''",
                null, "st.sort_order, ctp.package_server_id, chl.num");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Channel2.fromPackageCursor(cursor));
            }
            cursor.close();
        }

        return list;
    }

    final List loadUniqueChannels() throws Exception {
        List list = new ArrayList();
        ArrayList processedKeys;
        Cursor cursor;

        // The query returns the channel columns plus name and server_id, limited to channels with
        // a non-empty ottURL and ordered by channel number.
        cursor = resolver.query(ChannelUri.channelToSubjectUri,
                DatabaseQueries.CHANNEL_COLUMNS,
                " IFNULL(ottURL, '') != ''",
                null, "num");

        if (cursor != null) {
            processedKeys = new ArrayList();

            while (cursor.moveToNext()) {
                Channel2 channel = Channel2.fromCursor(cursor);

                // The row's name and server_id are copied into subject and timeshift so that
                // containsChannel can compare the channel with group keys of the same shape.
                channel.setSubject(cursor.getString(cursor.getColumnIndex("name")));
                channel.setTimeshift(cursor.getLong(cursor.getColumnIndex("server_id")));

                // Only the first row for each channel server id is kept, together with that row's
                // name and server_id. A channel that appears in several rows therefore matches
                // only the key of whichever row came first when observeChannelsFor filters.
                if (!processedKeys.contains(channel.getServerId())) {
                    processedKeys.add(channel.getServerId());
                    list.add(channel);
                }
            }
            cursor.close();
        }

        return list;
    }

    final List loadChannels() throws Exception {
        List list = new ArrayList();
        Cursor cursor;

        // A null projection, selection and sort order return every column of every row, in
        // provider order.
        cursor = resolver.query(ChannelUri.uri, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Channel2.fromCursor(cursor));
            }
            cursor.close();
        }

        return list;
    }

    public Observable<List<Channel2>> observeChannels() {
        return Observable.fromCallable(ChannelListCallable.create(this));
    }

    public Observable<List<Channel2>> observeChannelsFor(List<SelectableItem> channels) {
        Observable<List<Channel2>> observable;

        // An empty key list means no filtering: all unique channels are returned as one list.
        // Otherwise the list is flattened into single channels, filtered by key and collected
        // again with toList, which still emits one list even when it is empty.
        if (channels.isEmpty()) {
            observable = observeUniqueChannels();
        } else {
            observable =
                    observeUniqueChannels()
                            .flatMap(ListToObservableFunc.get())
                            .filter(ChannelContainsFunc.create(channels))
                            .toList();
        }

        return observable;
    }

    public Observable<List<Channel2>> observeChannelDetails() {
        return Observable.fromCallable(ChannelDetailsCallable.create(this));
    }

    public Observable<List<Bundle2>> observeGroups() {
        return Observable.fromCallable(GroupListCallable.create(this));
    }

    /**
     * Loads the groups, then flatMaps that single list into an Observable of keys, giving one
     * List<SelectableItem> per subscription.
     */
    public Observable<List<SelectableItem>> observeChannelKeys() {
        return observeGroups().flatMap(ChannelKeyFunc.get());
    }
}
