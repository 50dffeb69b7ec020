/*
 * Stateless singleton Action0 whose call reports that part of the data load has finished, through
 * LoadingDataService's static onPartDataLoaded hook.
 */
package com.taltaria.quadenex.services;

import rx.functions.Action0;

final class LoadingCompleteAction implements Action0 {

  private static final LoadingCompleteAction instance = new LoadingCompleteAction();

  private LoadingCompleteAction() {
  }

  public static Action0 getInstance() {
    return instance;
  }

  @Override
  public void call() {
    LoadingDataService.onPartDataLoaded();
  }
}
