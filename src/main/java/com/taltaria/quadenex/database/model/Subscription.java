package com.taltaria.quadenex.database.model;

import android.database.Cursor;

import java.util.Date;

/**
 * Purchase record built from a database row, adding a validity period, portal, purchase limits and
 * an external id to the Product fields. Its columns use camelCase names such as serviceState and
 * packageId, unlike the snake_case names ProductOption reads. Price text and availability come
 * from Product; since a Subscription is not a ProductOption, it is available only when
 * serviceState is 1, even when mandatory is set.
 */
public class Subscription extends Product {
    private String description;
    public Date startDate;
    public Date endDate;
    private long portalId;

    /**
     * Public like startDate and endDate, so callers can read or change it directly.
     */
    public int allowedPurchases;
    private boolean oneTime;
    private int notConfirmed;
    private String externalId;

    public static Subscription fromCursor(Cursor cursor) {
        Subscription subscription = new Subscription();
        subscription.id = cursor.getLong(cursor.getColumnIndex("_id"));
        subscription.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
        subscription.type = cursor.getString(cursor.getColumnIndex("type"));
        subscription.name = cursor.getString(cursor.getColumnIndex("name"));
        subscription.description = cursor.getString(cursor.getColumnIndex("description"));
        // The mandatory, unlimited and oneTime flags are true only when the stored integer is
        // exactly 1.
        subscription.mandatory = cursor.getInt(cursor.getColumnIndex("mandatory")) == 1;
        subscription.externalId = cursor.getString(cursor.getColumnIndex("externalId"));
        subscription.packageId = cursor.getLong(cursor.getColumnIndex("packageId"));
        // startDate and endDate are stored as milliseconds since the epoch and wrapped in new Date
        // objects.
        subscription.startDate = new Date(cursor.getLong(cursor.getColumnIndex("startDate")));
        subscription.endDate = new Date(cursor.getLong(cursor.getColumnIndex("endDate")));
        subscription.allowedPurchases = cursor.getInt(cursor.getColumnIndex("allowedPurchases"));
        subscription.unlimited = cursor.getInt(cursor.getColumnIndex("unlimited")) == 1;
        subscription.oneTime = cursor.getInt(cursor.getColumnIndex("oneTime")) == 1;
        subscription.price = cursor.getLong(cursor.getColumnIndex("price"));
        subscription.serviceState = cursor.getInt(cursor.getColumnIndex("serviceState"));
        // Kept as the raw integer rather than turned into a boolean.
        subscription.notConfirmed = cursor.getInt(cursor.getColumnIndex("notConfirmed"));
        subscription.portalId = cursor.getLong(cursor.getColumnIndex("portalId"));
        return subscription;
    }
}
