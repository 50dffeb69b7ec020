/*
 * Supplies a new location Observable from HelpPresenter.requestLocation() on each call; request 1
 * uses it as its factory.
 */
package com.tordaria.zabava.ui.help.presenter;

import rx.functions.Func0;

final class LocationObservableFunc implements Func0 {
  private final HelpPresenter presenter;

  private LocationObservableFunc(HelpPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func0 create(HelpPresenter presenter) {
    return new LocationObservableFunc(presenter);
  }

  @Override
  public Object call() {
    return presenter.requestLocation();
  }
}
