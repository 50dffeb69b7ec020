/*
 * Maps one database row to a numbered title entry that belongs to a genre, exposing the genre id
 * and title.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class GenreEntry extends Entity {

  private int number;
  private long genreId;
  private String title;

  /**
   * Unlike the other models here, this reads no _id column, so the inherited id is left unset by
   * this factory.
   */
  public static GenreEntry fromCursor(final Cursor cursor) {
    GenreEntry entry = new GenreEntry();
    entry.number = cursor.getInt(cursor.getColumnIndex("number"));
    entry.genreId = cursor.getLong(cursor.getColumnIndex("genre_id"));
    entry.title = cursor.getString(cursor.getColumnIndex("title"));
    return entry;
  }

  public long getGenreId() {
    return genreId;
  }

  public String getTitle() {
    return title;
  }

}
