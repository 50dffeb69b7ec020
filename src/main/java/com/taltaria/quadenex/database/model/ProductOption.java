/*
 * Builds an option of a package from one database row, filling the inherited Product fields plus a
 * sort order. The snake_case column names it reads differ from those Subscription reads, so each
 * factory needs its own query shape. Availability and price text come from Product, where a
 * mandatory option counts as available regardless of its service state.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class ProductOption extends Product {

  private int sortOrder;

  public static ProductOption fromCursor(Cursor cursor) {
    ProductOption entity = new ProductOption();
    entity.id = cursor.getLong(cursor.getColumnIndex("_id"));
    entity.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    entity.type = cursor.getString(cursor.getColumnIndex("type"));
    // packageId links this option to its package.
    entity.packageId = cursor.getLong(cursor.getColumnIndex("package_id"));
    entity.sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
    // The mandatory and unlimited flags are true only when the stored integer is exactly 1.
    entity.mandatory = cursor.getInt(cursor.getColumnIndex("mandatory")) == 1;
    entity.name = cursor.getString(cursor.getColumnIndex("name"));
    entity.price = cursor.getLong(cursor.getColumnIndex("price"));
    entity.androidId = cursor.getString(cursor.getColumnIndex("android_id"));
    entity.subscribeMode = cursor.getInt(cursor.getColumnIndex("subscribe_mode"));
    entity.terminalType = cursor.getInt(cursor.getColumnIndex("terminal_type"));
    // service_state feeds Product.isAvailable, which treats 1 as available.
    entity.serviceState = cursor.getInt(cursor.getColumnIndex("service_state"));
    entity.unlimited = cursor.getInt(cursor.getColumnIndex("unlimited")) == 1;
    return entity;

  }


  @Override
  public String getAndroidId() {
    return androidId;
  }

  public long getServerId() {
    return serverId;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public String getName() {
    return name;
  }
}
