/*
 * Adapts the untyped Action2 to HelpPresenter.showLocationError by casting its arguments to the
 * view and a Throwable. It serves as the error callback of request 1.
 */
package com.tordaria.zabava.ui.help.presenter;

import com.tordaria.zabava.ui.help.view.HelpView;

import rx.functions.Action2;

final class LocationErrorAction implements Action2 {
  private final HelpPresenter presenter;

  private LocationErrorAction(HelpPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action2 create(HelpPresenter presenter) {
    return new LocationErrorAction(presenter);
  }

  @Override
  public void call(Object view, Object t) {
    presenter.showLocationError((HelpView) view, (Throwable) t);
  }
}
