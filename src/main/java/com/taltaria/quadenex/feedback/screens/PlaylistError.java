/*
 * Describes a live TV playback failure tied to a playlist. Setters record the package, channel,
 * programme and runtime exception. describe builds the same three labelled lines for getMessage
 * (names only) and getDetails (names plus server ids), followed by an HTTP code line when one is
 * available. When the exception's cause is ResourceNotFoundException, the title gains a
 * missing-stream note, and logPlaylist can keep the failing URI and the master playlist text in
 * playlistLog.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.quadenex.viewrightplayer.exceptions.ResourceNotFoundException;

public class PlaylistError extends ConnectionEvent {

  private Channel2 channel;
  private Epg transmission;
  private ProductOption subscription;
  private RuntimeException runtimeError;
  /**
   * Stays null until logPlaylist has run.
   */
  private String playlistLog;

  /**
   * Returns an empty suffix unless the cause is a ResourceNotFoundException, so the title ends
   * with a space in that case.
   */
  private String getMissingStreamMessage() {
    return isResourceNotFound() ? "Отсутствует поток." : "";
  }

  @Override public String getMessage() {
    return describe(false);
  }

  /**
   * All three label lines are always written, each with an empty value when its source is null.
   * verbose only appends " - serverId" after an item that is set. Example: with only a channel set
   * and verbose true, the output is an empty package line, the channel line with its id, and an
   * empty programme line.
   */
  public String describe(boolean verbose) {

    StringBuilder builder = new StringBuilder();

    builder.append("Пакет: ").append(
        subscription != null ? subscription.getName() : "");
    if (verbose && subscription != null) {
      builder.append(" - ").append(subscription.getServerId());
    }

    builder.append("\r\n");

    builder.append("Канал: ").append(channel != null ? channel.getName() : "");
    if (verbose && channel != null) {
      builder.append(" - ").append(channel.getServerId());
    }

    builder.append("\r\n");

    builder.append("Программа: ")
        .append(transmission != null ? transmission.getName() : "");
    if (verbose && transmission != null) {
      builder.append(" - ").append(transmission.getServerId());
    }

    builder.append("\r\n");

    // Only a direct InvalidResponseCodeException cause adds the status line, and it appears in
    // both the message and the details.
    if (runtimeError != null && runtimeError.getCause() != null) {
      if (runtimeError.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
        HttpDataSource.InvalidResponseCodeException e =
            (HttpDataSource.InvalidResponseCodeException) runtimeError.getCause();
        builder.append("Код ответа http: ").append(e.responseCode).append("\r\n");
      }
    }

    return builder.toString();
  }

  public void setChannel(Channel2 channel) {
    this.channel = channel;
  }

  public void setTransmission(Epg transmission) {
    this.transmission = transmission;
  }

  public void setSubscription(ProductOption subscription) {
    this.subscription = subscription;
  }

  public void setRuntimeError(RuntimeException runtimeError) {
    this.runtimeError = runtimeError;
  }

  /**
   * Call only when isResourceNotFound() is true, since getResourceUri() casts the cause unchecked.
   * When StringUtils.isNotEmpty(playlist) holds, channel must also be set.
   */
  public void logPlaylist(String playlist) {
    StringBuilder builder = new StringBuilder();
    builder.append("Problem Playlist: ").append(getResourceUri()).append("\r\n");
    if (org.apache.commons.lang3.StringUtils.isNotEmpty(playlist)) {
      builder.append("Master Playlist: ").append(channel.getOttUrl()).append("\r\n");
      builder.append("Master Playlist content: ").append("\r\n").append(playlist).append("\r\n");
    }
    // The trailing blank line separates this log from any text that follows it.
    builder.append("\r\n");
    this.playlistLog = builder.toString();
  }

  @Override public String getDetails() {
    return describe(true);
  }

  @Override public String getTitle() {
    return "Недоступен ТВ контент. " + getMissingStreamMessage();
  }

  @Override public boolean isFatal() {
    return true;
  }

  @Override public boolean isReportable() {
    return true;
  }

  /**
   * instanceof is false for a null cause, so this check needs only runtimeError itself to be
   * non-null.
   */
  public boolean isResourceNotFound() {
    return runtimeError != null && runtimeError.getCause() instanceof ResourceNotFoundException;
  }

  public String getResourceUri() {
    return ((ResourceNotFoundException) runtimeError.getCause()).getUri();
  }

  public RuntimeException getRuntimeError() {
    return runtimeError;
  }

  public String getPlaylistLog() {
    return playlistLog;
  }
}
