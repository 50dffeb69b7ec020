/*
 * Holds the data for one film's detail screen, read from a database row by one of two factories.
 * fromCursor fills every field, including the three ratings and the description; fromCursorBasic
 * reads only the identifying and list fields, leaving credits, ratings, country and description at
 * their defaults. Both read the age level from the age_level column. Once built, an instance is
 * read only through its getters.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class MovieDetails extends Entity {

  private String displayGenres;
  private long serverId;
  private String name;
  private int year;

  private String logo;

  private String actors;
  private String director;
  private String country;

  private double rating;
  private double imdbRating;
  private double kinopRating;
  private long ageLevel;

  private String description;

  /**
   * The row must contain every column read below; none of the lookups is checked for -1.
   */
  public static MovieDetails fromCursor(Cursor cursor) {
    MovieDetails entity = new MovieDetails();
    entity.id = cursor.getLong(cursor.getColumnIndex("_id"));
    entity.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    entity.director = cursor.getString(cursor.getColumnIndex("director"));
    entity.actors = cursor.getString(cursor.getColumnIndex("actors"));
    entity.description = cursor.getString(cursor.getColumnIndex("description"));
    entity.name = cursor.getString(cursor.getColumnIndex("name"));
    entity.rating = cursor.getDouble(cursor.getColumnIndex("rating"));
    entity.imdbRating = cursor.getDouble(cursor.getColumnIndex("imdbR"));
    entity.kinopRating = cursor.getDouble(cursor.getColumnIndex("kinopR"));
    entity.country = cursor.getString(cursor.getColumnIndex("country"));
    entity.year = cursor.getInt(cursor.getColumnIndex("year"));
    entity.logo = cursor.getString(cursor.getColumnIndex("logo"));
    entity.displayGenres = cursor.getString(cursor.getColumnIndex("display_genres"));
    // The column is age_level here, while Movie2 reads the column ageLevel.
    entity.ageLevel = cursor.getLong(cursor.getColumnIndex("age_level"));
    return entity;
  }

  /**
   * Unlike Movie2.fromCursorBasic, there is no fallback here: every column, display_genres and
   * age_level included, must be in the projection.
   */
  public static MovieDetails fromCursorBasic(final Cursor cursor) {
    final MovieDetails movie = new MovieDetails();
    movie.displayGenres = cursor.getString(cursor.getColumnIndex("display_genres"));
    movie.id = cursor.getLong(cursor.getColumnIndex("_id"));
    movie.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    movie.name = cursor.getString(cursor.getColumnIndex("name"));
    movie.ageLevel = cursor.getLong(cursor.getColumnIndex("age_level"));
    movie.year = cursor.getInt(cursor.getColumnIndex("year"));
    movie.logo = cursor.getString(cursor.getColumnIndex("logo"));
    return movie;
  }

  public String getLogo() {
    return logo;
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

  public long getServerId() {
    return serverId;
  }

  public String getCountry() {
    return country;
  }

  public String getActors() {
    return actors;
  }

  public String getDirector() {
    return director;
  }

  public double getImdbRating() {
    return imdbRating;
  }

  public double getKinopRating() {
    return kinopRating;
  }

  public double getRating() {
    return rating;
  }

  public String getDescription() {
    return description;
  }

  public long getAgeLevel() {
    return ageLevel;
  }
}
