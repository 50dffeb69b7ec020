/*
 * Action0 that stores a LoadingDataService and a force-reload flag when created, and calls
 * loadAppData with that flag when run, so the reload can go wherever an Action0 is accepted.
 */
package com.taltaria.quadenex.services;

import rx.functions.Action0;

final class LoadingServiceRefreshAction implements Action0 {
  private final LoadingDataService loadingService;
  /**
   * Fixed at creation, so every call of this action uses the same reload mode.
   */
  private final boolean forceReload;

  private LoadingServiceRefreshAction(LoadingDataService loadingService, boolean forceReload) {
    this.loadingService = loadingService;
    this.forceReload = forceReload;
  }

  public static Action0 create(LoadingDataService service, boolean forceReload) {
    return new LoadingServiceRefreshAction(service, forceReload);
  }

  @Override
  public void call() {
    loadingService.loadAppData(forceReload);
  }
}
