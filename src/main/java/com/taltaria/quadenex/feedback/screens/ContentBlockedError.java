/*
 * Builds the report text for a live channel blocked by DRM. Callers fill in the channel,
 * programme, package and player exception through the setters, and getMessage and getDetails then
 * read whichever of these are set. Fields left null are skipped, with one exception: the OTT URL
 * line is always written. The event is marked both fatal and reportable.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.taltaria.quadenex.util.DeviceInfo;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.quadenex.viewrightplayer.exceptions.PlaybackException;

public class ContentBlockedError extends ConnectionEvent {

  private Channel2 channel;
  private Epg transmission;
  private ProductOption subscription;
  private PlaybackException playbackError;

  /**
   * The user-facing line names the channel, or falls back to a fixed Russian word for unknown when
   * no channel was set. It then adds the device name from DeviceInfo and ends with CRLF.
   */
  @Override public String getMessage() {
    return new StringBuilder().append("Контент ")
        .append(channel != null ? channel.getName() : "неизвестно")
        .append(" заблокирован к просмотру на ")
        .append(DeviceInfo.getDeviceName())
        .append("\r\n")
        .toString();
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

  public void setPlaybackError(PlaybackException playbackError) {
    this.playbackError = playbackError;
  }

  /**
   * Each section is appended only when its source was set, except the OTT URL line, which is
   * always written and is left empty when channel is null. Example: with only a channel set, the
   * result is two lines, the URL and then the name with its number.
   */
  @Override public String getDetails() {

    StringBuilder builder = new StringBuilder();

    builder.append("OTT URL: ").append(channel != null ? channel.getOttUrl() : "").append("\r\n");

    if (channel != null) {
      builder.append("Текущий канал: ")
          .append(channel.getName())
          .append(" - ").append(channel.getNumber())
          .append("\r\n");
    }

    if (subscription != null) {
      builder.append("Пакет: ")
          .append(subscription.getName()).append(" - ").append(subscription.getServerId())
          .append("\r\n");
    }

    if (transmission != null) {
      builder.append("Текущая передача: ")
          .append(transmission.getName()).append(" - ").append(transmission.getStartDate()).append(" - ").append(transmission.getServerId())
          .append("\r\n");
    }

    // The HTTP status is added only when the player exception's direct cause is an ExoPlayer
    // InvalidResponseCodeException. A null cause, or any other cause, adds no line.
    if (playbackError != null && playbackError.getCause() != null) {
      if (playbackError.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
        HttpDataSource.InvalidResponseCodeException e =
            (HttpDataSource.InvalidResponseCodeException) playbackError.getCause();
        builder.append("Код ответа http: ").append(e.responseCode).append("\r\n");
      }
    }

    return builder.toString();
  }

  @Override public String getTitle() {
    return "Недоступен контент - DRM.";
  }

  @Override public boolean isFatal() {
    return true;
  }

  @Override public boolean isReportable() {
    return true;
  }
}
