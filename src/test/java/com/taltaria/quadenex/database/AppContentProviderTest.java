/*
 * Drives the app's ContentProvider through the application ContentResolver with bulk inserts into
 * the channel table and the channel-to-package table, then queries the results back. The first
 * test shows that a repeated bcid replaces the earlier row. The second shows that the
 * channel-to-package join keeps channels with no link and gives one row for a link inserted twice.
 */
package com.taltaria.quadenex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.ChannelUri;
import com.taltaria.quadenex.database.uri.join.ChannelToPackageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContentProviderTest {

    /**
     * Builds one channel row from bcid, bcname and num; both tests sort their queries by num.
     */
    private static ContentValues channel(long bcid, String name, int num) {
        ContentValues values = new ContentValues();
        values.put("bcid", bcid);
        values.put("bcname", name);
        values.put("num", num);
        return values;
    }

    @Test
    public void bulkInsertReplacesRowsByChannelIdAndQueryReadsThemBack() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        int inserted = resolver.bulkInsert(ChannelUri.uri, new ContentValues[]{
                channel(10, "First", 1), channel(20, "Second", 2), channel(10, "First HD", 1)});
        // The count is 3 for three values, although the query below finds only two rows left.
        assertEquals(3, inserted);

        // Sorting by num puts bcid 10 first. Its name is "First HD", the later of the two bcid-10
        // values, so the later insert replaced the first.
        try (Cursor cursor = resolver.query(ChannelUri.uri, new String[]{"bcid", "bcname"}, null, null, "num")) {
            assertEquals(2, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(10, cursor.getLong(0));
            assertEquals("First HD", cursor.getString(1));
        }
    }

    @Test
    public void channelPackageJoinKeepsChannelsWithoutAPackage() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.bulkInsert(ChannelUri.uri, new ContentValues[]{channel(10, "Paid", 1), channel(20, "Free", 2)});
        ContentValues link = new ContentValues();
        link.put("channel_bcid", 10L);
        link.put("package_server_id", 700L);
        // The same link values are inserted twice; the join below still gives only one row for
        // channel 10.
        resolver.bulkInsert(ChannelToPackageUri.uri, new ContentValues[]{link, link});

        // The projection and sort use the aliases chl and ctp. The result is channel 10 with
        // package 700, then channel 20 with a null package id, so a channel without a link is
        // kept.
        try (Cursor cursor = resolver.query(ChannelUri.channelToPackageUri,
                new String[]{"chl.bcid", "ctp.package_server_id"}, null, null, "chl.num")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(700, cursor.getLong(1));
            cursor.moveToNext();
            assertEquals(20, cursor.getLong(0));
            assertTrue(cursor.isNull(1));
        }
    }
}
