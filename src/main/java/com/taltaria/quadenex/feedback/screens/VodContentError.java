/*
 * Describes a failed video-on-demand playback. Setters record the movie, season, episode, an
 * argument Bundle and the player exception. getMessage lists names, extra lines from the bundle
 * and the HTTP code, while getDetails lists only the movie and episode with their server ids. Each
 * section is skipped when its source is null.
 */
package com.taltaria.quadenex.feedback.screens;

import android.os.Bundle;

import com.taltaria.quadenex.database.model.Genre;
import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.MovieDetails;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;

import java.util.ArrayList;

public class VodContentError extends ConnectionEvent {

  private Movie2 movie;
  private Genre season;
  private MovieDetails episode;
  /**
   * Only the string list stored under the key "arg_film_error" is read from this bundle.
   */
  private Bundle arguments;
  private PlaybackException playbackError;

  @Override public String getMessage() {

    StringBuilder builder = new StringBuilder();

    if (movie != null) {
      builder.append("Контент: ").append(movie.getName()).append("\r\n");
      // Extra lines are read only when a movie is set. Each string in the list becomes its own
      // CRLF-terminated line right after the content line. Example: a list of "a" and "b" gives
      // the content line, then "a", then "b".
      ArrayList<String> list = arguments != null ? arguments.getStringArrayList("arg_film_error") : null;
      if (arguments != null && list != null) {
        for (String s : list) {
          builder.append(s).append("\r\n");
        }
      }
    }

    if (season != null) {
      builder.append("Сезон: ").append(season.getName()).append("\r\n");
    }

    if (episode != null) {
      builder.append("Серия: ").append(episode.getName()).append("\r\n");
    }

    // The HTTP status is added only for a direct InvalidResponseCodeException cause, and it
    // appears only in the message.
    if (playbackError != null && playbackError.getCause() != null) {
      if (playbackError.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
        HttpDataSource.InvalidResponseCodeException e =
            (HttpDataSource.InvalidResponseCodeException) playbackError.getCause();
        builder.append("Код ответа http: ").append(e.responseCode).append("\r\n");
      }
    }

    return builder.toString();
  }

  public void setArguments(Bundle arguments) {
    this.arguments = arguments;
  }

  public void setSeason(Genre season) {
    this.season = season;
  }

  public void setMovie(Movie2 movie) {
    this.movie = movie;
  }

  public void setEpisode(MovieDetails episode) {
    this.episode = episode;
  }

  public void setPlaybackError(PlaybackException playbackError) {
    this.playbackError = playbackError;
  }

  /**
   * Season, bundle lines and the HTTP code are left out here, so the details are not a superset of
   * the message.
   */
  @Override public String getDetails() {

    StringBuilder builder = new StringBuilder();

    if (movie != null) {
      builder.append("Контент: ")
          .append(movie.getName())
          .append(" - ").append(movie.getServerId())
          .append("\r\n");
    }

    if (episode != null) {
      builder.append("Серия: ")
          .append(episode.getName())
          .append(" - ").append(episode.getServerId())
          .append("\r\n");
    }

    return builder.toString();
  }

  @Override public String getTitle() {
    return "Недоступен VoD контент.";
  }

  @Override public boolean isFatal() {
    return true;
  }

  @Override public boolean isReportable() {
    return true;
  }
}
