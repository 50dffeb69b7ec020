/*
 * Stateless singleton Rx error callback that casts the received object to Throwable and passes it
 * to LoadingDataService's static error logger.
 */
package com.taltaria.quadenex.services;

import rx.functions.Action1;

final class LoadingErrorHandler implements Action1 {

  private static final LoadingErrorHandler instance = new LoadingErrorHandler();

  private LoadingErrorHandler() { }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    LoadingDataService.logLoadError((Throwable) throwable);
  }
}
