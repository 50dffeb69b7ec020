/*
 * Nucleus factory bound to one PresenterSupportFragment. createPresenter returns the fragment's
 * injected presenter through takePresenter, so it yields that presenter once and null after that.
 */
package com.tordaria.zabava.ui.common;

import nucleus.factory.PresenterFactory;
import nucleus.presenter.Presenter;

final class PresenterSupportFragmentProvider implements PresenterFactory {
  private final PresenterSupportFragment owner;

  private PresenterSupportFragmentProvider(PresenterSupportFragment owner) {
    this.owner = owner;
  }

  @Override
  public Presenter createPresenter() {
    return owner.takePresenter();
  }

  public static PresenterFactory create(PresenterSupportFragment owner) {
    return new PresenterSupportFragmentProvider(owner);
  }
}
