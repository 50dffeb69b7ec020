package com.taltaria.quadenex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.ChannelUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContentProviderTest {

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
        assertEquals(3, inserted);

        try (Cursor cursor = resolver.query(ChannelUri.uri, new String[]{"bcid", "bcname"}, null, null, "num")) {
            assertEquals(2, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(10, cursor.getLong(0));
            assertEquals("First HD", cursor.getString(1));
        }
    }
}
