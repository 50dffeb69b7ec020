/*
 * Marks a request to technical support rather than a failure. It carries only a title, with an
 * empty message and empty details, and is neither fatal nor reportable.
 */
package com.taltaria.quadenex.feedback.screens;

import com.taltaria.quadenex.feedback.ConnectionEvent;

public class SupportRequestError extends ConnectionEvent {

  @Override public String getMessage() {
    return "";
  }

  @Override public String getDetails() {
    return "";
  }

  @Override public String getTitle() {
    return "Запрос в тех поддержку.";
  }

  @Override public boolean isFatal() {
    return false;
  }

  @Override public boolean isReportable() {
    return false;
  }
}
