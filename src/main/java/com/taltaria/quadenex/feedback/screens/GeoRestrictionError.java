/*
 * Reports that use of the app is restricted by geography for the current location. The location id
 * is built once, in the constructor, from stored preferences, so the message shows the value from
 * when the event was created. The event has no details and is neither fatal nor reportable.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.taltaria.quadenex.feedback.LocationIdBuilder;
import com.taltaria.quadenex.preferences.PreferenceStorage;

public class GeoRestrictionError extends ConnectionEvent {

  private String region;

  public GeoRestrictionError() {
    this.region = LocationIdBuilder.buildLocationId(PreferenceStorage.getInstance(QuadenexApp.getInstance()));
  }

  @Override public String getMessage() {
    return "Ограничено использование приложения для " + this.region + " в GEO.\r\n";
  }

  @Override public String getDetails() {
    return "";
  }

  @Override public String getTitle() {
    return "Ограничение работы по GEO.";
  }

  @Override public boolean isFatal() {
    return false;
  }

  @Override public boolean isReportable() {
    return false;
  }
}
