/*
 * Adapts the untyped Action2 to HelpPresenter.showLocation, casting the view and the result to
 * LocationResponse. A result of any other type throws ClassCastException. It serves as the success
 * callback of request 1.
 */
package com.tordaria.zabava.ui.help.presenter;

import com.taltaria.quadenex.api.responses.LocationResponse;
import com.tordaria.zabava.ui.help.view.HelpView;

import rx.functions.Action2;

final class LocationLoadedAction implements Action2 {
  private final HelpPresenter presenter;

  private LocationLoadedAction(HelpPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action2 create(HelpPresenter presenter) {
    return new LocationLoadedAction(presenter);
  }

  @Override
  public void call(Object view, Object resourceWrapper) {
    presenter.showLocation((HelpView) view, (LocationResponse) resourceWrapper);
  }
}
