/*
 * Reports that the interactive TV platform could not be reached, quoting the location id built
 * from stored preferences. The id is fixed in the constructor when the event is created. The event
 * has no details and is fatal but not reportable.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.feedback.ConnectionEvent;
import com.taltaria.quadenex.feedback.LocationIdBuilder;
import com.taltaria.quadenex.preferences.PreferenceStorage;

public class ServiceUnavailableError extends ConnectionEvent {

  private String serverAddress;

  /**
   * Uses the same LocationIdBuilder call as the geo restriction event, so both events show the
   * same identifier.
   */
  public ServiceUnavailableError() {
    this.serverAddress = LocationIdBuilder.buildLocationId(
        PreferenceStorage.getInstance(QuadenexApp.getInstance()));
  }

  @Override public String getMessage() {
    return "Невозможно получить информацию от платформы Интерактивного ТВ с адреса: " + this.serverAddress + "\r\n";
  }

  @Override public String getDetails() {
    return "";
  }

  @Override public String getTitle() {
    return "Сервис недоступен.";
  }

  @Override public boolean isFatal() {
    return true;
  }

  @Override public boolean isReportable() {
    return false;
  }
}
