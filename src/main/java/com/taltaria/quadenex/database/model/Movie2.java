/*
 * Holds a film or series record read from the local database, with three factories that read
 * different amounts of a row. fromCursor fills nearly every field from a wide query,
 * fromCursorBasic fills only what a list item needs, and fromCursorWithPackage adds package and
 * visibility data on top of the basic set. Fields that no factory fills stay at their Java
 * defaults until a setter changes them. The class is Serializable, so an instance can be passed
 * whole, for example in an Android Bundle, and its Date fields serialize with it.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

import java.io.Serializable;
import java.util.Date;

public class Movie2 extends Entity implements Serializable {

  /**
   * Genre text already formatted for display, read from a column rather than built from genreIds.
   */
  private String displayGenres;
  private String displayMainGenre;

  private long serverId;
  private String name;
  private String nameUpper;
  private int year;

  private String logo;
  private String logo2;
  private String logo3;
  private String logo4;
  private String logo5;

  private String actors;
  private String director;
  private String country;

  private int ageLimit;
  private boolean isPremiere;

  private double rating;
  private double imdbRating;
  private double kinopRating;

  private Date startDate;
  private Date endDate;
  private Date deleteDate;

  private boolean isSoon;
  private boolean isLastEpisode;
  private boolean isErotic;

  private Date reviewDate;
  private String reviewTitle;
  private String review;

  private Date newUntil;

  private boolean isPopular;

  private String androidId;
  /**
   * No factory in this class fills this array, so hasGenreIds stays false unless other code
   * assigns it.
   */
  private long[] genreIds;
  private long mainGenreId;
  private int packageServerId;
  private long hidden;

  /**
   * Public and mutable, unlike the other fields; fromCursor sets it to true only when the upload
   * column equals 1.
   */
  public boolean upload;

  private int orderNumber;

  private long duration;
  private long ageLevel;
  private long bundle;
  private String ottAsset;

  public int getPackageServerId() {
    return packageServerId;
  }

  /**
   * Lets a caller replace the main-genre text that a factory read or derived.
   */
  public void setDisplayMainGenre(String displayMainGenre) {
    this.displayMainGenre = displayMainGenre;
  }

  /**
   * Needs a cursor row from the full query: every column below is looked up without a check, so a
   * narrower projection breaks this method and fromCursorBasic should be used instead.
   */
  public static Movie2 fromCursor(Cursor cursor) {
    Movie2 entity = new Movie2();
    entity.displayMainGenre = cursor.getString(cursor.getColumnIndex("display_main_genre"));
    entity.displayGenres = cursor.getString(cursor.getColumnIndex("display_genres"));
    entity.id = cursor.getLong(cursor.getColumnIndex("_id"));
    entity.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    entity.name = cursor.getString(cursor.getColumnIndex("name"));
    entity.nameUpper = cursor.getString(cursor.getColumnIndex("name_upper"));
    entity.year = cursor.getInt(cursor.getColumnIndex("year"));
    entity.actors = cursor.getString(cursor.getColumnIndex("actors"));
    entity.director = cursor.getString(cursor.getColumnIndex("director"));
    entity.country = cursor.getString(cursor.getColumnIndex("country"));
    entity.logo = cursor.getString(cursor.getColumnIndex("logo"));
    entity.logo2 = cursor.getString(cursor.getColumnIndex("logo2"));
    entity.logo3 = cursor.getString(cursor.getColumnIndex("logo3"));
    entity.logo4 = cursor.getString(cursor.getColumnIndex("logo4"));
    entity.logo5 = cursor.getString(cursor.getColumnIndex("logo5"));
    entity.ageLimit = cursor.getInt(cursor.getColumnIndex("al"));
    // Integer flags count as true only for exactly 1; a stored 0, 2 or -1 all give false. The same
    // rule holds for skoro, isErotic, isLastEpisode and upload.
    entity.isPremiere = cursor.getInt(cursor.getColumnIndex("ir")) == 1;
    // Each date column holds milliseconds since the epoch, which new Date(long) takes directly;
    // rDate and newDays below are read the same way.
    entity.deleteDate = new Date(cursor.getLong(cursor.getColumnIndex("delDate")));
    entity.startDate = new Date(cursor.getLong(cursor.getColumnIndex("sDate")));
    entity.endDate = new Date(cursor.getLong(cursor.getColumnIndex("eDate")));
    entity.rating = cursor.getDouble(cursor.getColumnIndex("rating"));
    entity.isSoon = cursor.getInt(cursor.getColumnIndex("skoro")) == 1;
    entity.imdbRating = cursor.getDouble(cursor.getColumnIndex("imdbR"));
    entity.kinopRating = cursor.getDouble(cursor.getColumnIndex("kinopR"));
    entity.review = cursor.getString(cursor.getColumnIndex("review"));
    entity.reviewTitle = cursor.getString(cursor.getColumnIndex("rTitle"));
    entity.reviewDate = new Date(cursor.getLong(cursor.getColumnIndex("rDate")));
    entity.isErotic = cursor.getInt(cursor.getColumnIndex("isErotic")) == 1;
    entity.isLastEpisode = cursor.getInt(cursor.getColumnIndex("isLastEpisode")) == 1;
    entity.newUntil = new Date(cursor.getLong(cursor.getColumnIndex("newDays")));
    // This flag is read as a long and compared with 1L, but it follows the same exactly-1 rule as
    // the integer flags.
    entity.isPopular = cursor.getLong(cursor.getColumnIndex("isPopular")) == 1L;
    entity.upload = cursor.getInt(cursor.getColumnIndex("upload")) == 1;
    entity.androidId = cursor.getString(cursor.getColumnIndex("android_id"));
    entity.orderNumber = cursor.getInt(cursor.getColumnIndex("order_number"));
    entity.duration = cursor.getLong(cursor.getColumnIndex("duration"));
    entity.ageLevel = cursor.getLong(cursor.getColumnIndex("ageLevel"));
    entity.bundle = cursor.getLong(cursor.getColumnIndex("bundle"));
    entity.ottAsset = cursor.getString(cursor.getColumnIndex("ott_asset_ifn"));
    entity.mainGenreId = cursor.getLong(cursor.getColumnIndex("main_genre"));
    // Kept as the raw stored number rather than turned into a boolean.
    entity.hidden = cursor.getLong(cursor.getColumnIndex("is_unvisible"));
    return entity;
  }

  /**
   * Reads only the columns a list item needs and leaves actors, ratings, dates and the other
   * detail fields at their defaults.
   */
  public static Movie2 fromCursorBasic(final Cursor cursor) {
    final Movie2 movie2 = new Movie2();
    movie2.displayGenres = cursor.getString(cursor.getColumnIndex("display_genres"));
    // getColumnIndex returns -1 when a column is missing from the projection, so only this column
    // is optional here.
    final int displayMainGenreIndex = cursor.getColumnIndex("display_main_genre");
    if (displayMainGenreIndex != -1) {
      movie2.displayMainGenre = cursor.getString(displayMainGenreIndex);
    } else {
      // Falls back to the full genre text, so a query without display_main_genre and with
      // display_genres set to "Drama, Comedy" gives "Drama, Comedy" for both getters.
      movie2.displayMainGenre = movie2.displayGenres;
    }
    movie2.id = cursor.getLong(cursor.getColumnIndex("_id"));
    movie2.name = cursor.getString(cursor.getColumnIndex("name"));
    movie2.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    movie2.year = cursor.getInt(cursor.getColumnIndex("year"));
    movie2.logo = cursor.getString(cursor.getColumnIndex("logo"));
    return movie2;
  }

  /**
   * Runs the basic read first, so the cursor must carry the basic columns as well as
   * package_server_id and is_unvisible.
   */
  public static Movie2 fromCursorWithPackage(final Cursor cursor) {
    final Movie2 movie2 = fromCursorBasic(cursor);
    movie2.packageServerId = cursor.getInt(cursor.getColumnIndex("package_server_id"));
    movie2.hidden = cursor.getLong(cursor.getColumnIndex("is_unvisible"));
    return movie2;
  }

  public String getLogo() {
    return logo;
  }

  public String getLogo2() {
    return logo2;
  }

  public String getName() {
    return name;
  }

  public int getYear() {
    return year;
  }

  public String getDisplayGenres() {
    return displayGenres;
  }

  public String getDisplayMainGenre() {
    return displayMainGenre;
  }

  public long getServerId() {
    return serverId;
  }

  public String getActors() {
    return actors;
  }

  public String getDirector() {
    return director;
  }

  public String getCountry() {
    return country;
  }

  public double getRating() {
    return rating;
  }

  public double getImdbRating() {
    return imdbRating;
  }

  public double getKinopRating() {
    return kinopRating;
  }

  public String getAndroidId() {
    return androidId;
  }

  /**
   * False both when no array was assigned and when an empty one was.
   */
  public boolean hasGenreIds() {
    return genreIds != null && genreIds.length > 0;
  }

  public long getDuration() {
    return duration;
  }

  public long getAgeLevel() {
    return ageLevel;
  }

  public long getBundle() {
    return bundle;
  }

  public String getOttAsset() {
    return ottAsset;
  }
}
