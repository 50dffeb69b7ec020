/*
 * Holds one search hit, which is a film, a series or a programme guide entry, built either from
 * ContentValues or from a database row. Both factories read the same keys and pass the type text
 * through SearchResultType.parse, so an unknown or missing type stops construction with an
 * exception. Channel fields and the start date are meaningful for guide entries; film hits mainly
 * use year, genres and logo.
 */
package com.taltaria.quadenex.database.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SearchResult extends Entity {

  /**
   * Kept as text here, unlike the other models, where the server id is a long.
   */
  private String serverId;
  private String name;
  private SearchResultType type;
  private int year;
  private String genres;
  private String logo;
  private long channelId;
  private String channelLogo;
  private String channelName;
  private long startDate;

  /**
   * Sets no id; only fromCursor reads _id.
   */
  public static SearchResult fromContentValues(ContentValues cv) {
    SearchResult result = new SearchResult();
    result.serverId = cv.getAsString("server_id");
    result.name = cv.getAsString("name");
    result.type = SearchResultType.parse(cv.getAsString("type"));
    // getAsInteger yields null when the key is absent or its value cannot be converted, so a
    // missing year becomes 0.
    final Integer year = cv.getAsInteger("year");
    result.year = (year == null) ? 0 : year;
    result.genres = cv.getAsString("genres");
    result.logo = cv.getAsString("logo");
    // Unboxed straight from getAsLong with no null check, so the values must include a channel_id
    // that converts to a long.
    result.channelId = cv.getAsLong("channel_id");
    result.channelLogo = cv.getAsString("channel_logo");
    result.channelName = cv.getAsString("channel_name");
    final Long startDate = cv.getAsLong("start_date");
    // A missing start_date becomes 0, just as a missing year does.
    result.startDate = (startDate == null) ? 0 : startDate;
    return result;
  }

  public static SearchResult fromCursor(Cursor cursor) {
    SearchResult result = new SearchResult();
    result.id = cursor.getLong(cursor.getColumnIndex("_id"));
    result.serverId = cursor.getString(cursor.getColumnIndex("server_id"));
    result.name = cursor.getString(cursor.getColumnIndex("name"));
    result.type = SearchResultType.parse(cursor.getString(cursor.getColumnIndex("type")));
    result.year = cursor.getInt(cursor.getColumnIndex("year"));
    result.genres = cursor.getString(cursor.getColumnIndex("genres"));
    result.logo = cursor.getString(cursor.getColumnIndex("logo"));
    result.channelId = cursor.getLong(cursor.getColumnIndex("channel_id"));
    result.channelLogo = cursor.getString(cursor.getColumnIndex("channel_logo"));
    result.channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
    result.startDate = cursor.getLong(cursor.getColumnIndex("start_date"));
    return result;
  }

  public String getServerId() {
    return serverId;
  }

  /**
   * Lets a caller replace the genre text after construction.
   */
  public void setGenres(final String genresStr) {
    this.genres = genresStr;
  }

  public String getName() {
    return name;
  }

  public SearchResultType getType() {
    return type;
  }

  public int getYear() {
    return year;
  }

  public String getGenres() {
    return genres;
  }

  public String getLogo() {
    return logo;
  }

  public long getStartDate() {
    return startDate;
  }

  public String getChannelLogo() {
    return channelLogo;
  }

  public long getChannelId() {
    return channelId;
  }

  public String getChannelName() {
    return channelName;
  }

  public enum SearchResultType {
    VOD("VOD"),
    SERIAL("SERIAL"),
    EPG("EPG");

    private String value;

    SearchResultType(String value) {
      this.value = value;
    }

    /**
     * Matching is exact and case sensitive: "EPG" gives EPG, while "epg" or null reaches the throw
     * below.
     */
    public static SearchResultType parse(String value) {
      if (value != null) {
        for (SearchResultType type : SearchResultType.values()) {
          if (type.getValue().equals(value)) {
            return type;
          }
        }
      }
      throw new IllegalStateException("Unsupported type for SearchResult.Type:" + value);
    }

    public String getValue() {
      return value;
    }
  }

}
