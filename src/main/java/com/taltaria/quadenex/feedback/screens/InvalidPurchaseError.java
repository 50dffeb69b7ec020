/*
 * Describes purchase data that did not check out, for a movie or a subscription set through the
 * setters. The private helpers take the movie when one is set and fall back to the subscription
 * otherwise, so a movie wins when both are set.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.database.model.Movie2;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.feedback.ConnectionEvent;

public class InvalidPurchaseError extends ConnectionEvent {

  private Movie2 movie;

  private ProductOption subscription;

  /**
   * This single check drives the choice made in every helper below.
   */
  private boolean hasMovie() {
    return movie != null;
  }

  private String getName() {
    return hasMovie() ? movie.getName() : subscription.getName();
  }

  private String getStoreId() {
    return hasMovie() ? movie.getAndroidId() : subscription.getAndroidId();
  }

  private long getSdpId() {
    return hasMovie() ? movie.getServerId() : subscription.getServerId();
  }

  @Override public String getMessage() {

    StringBuilder builder = new StringBuilder();

    // The null check guards getName, which would dereference subscription when neither item is
    // set. When both are null, the message stays empty.
    if (subscription != null || movie != null) {
      builder.append("Неправильные данные о покупке для ").append(getName()).append("\r\n");
    }

    return builder.toString();
  }

  public void setMovie(Movie2 movie) {
    this.movie = movie;
  }

  public void setSubscription(ProductOption subscription) {
    this.subscription = subscription;
  }

  @Override public String getDetails() {

    StringBuilder builder = new StringBuilder();

    if (subscription != null || movie != null) {
      // Both lines come from the same item picked by hasMovie, so the store id and the server id
      // always describe one purchase.
      builder.append("Store ID покупки: ").append(getStoreId()).append("\r\n");
      builder.append("SDP ID покупки:   ").append(getSdpId()).append("\r\n");
    }

    return builder.toString();
  }

  @Override public String getTitle() {
    return "Неправильная информация о покупке.";
  }

  @Override public boolean isFatal() {
    return false;
  }

  @Override public boolean isReportable() {
    return false;
  }
}
