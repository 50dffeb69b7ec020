/*
 * Nucleus factory bound to one PresenterFragment. createPresenter returns the fragment's injected
 * presenter through takePresenter, so it yields that presenter once and null after that.
 */
package com.tordaria.zabava.ui.common;

import nucleus.factory.PresenterFactory;
import nucleus.presenter.Presenter;

final class PresenterFragmentProvider implements PresenterFactory {
  private final PresenterFragment owner;

  private PresenterFragmentProvider(PresenterFragment owner) {
    this.owner = owner;
  }

  @Override
  public Presenter createPresenter() {
    return owner.takePresenter();
  }

  public static PresenterFactory create(PresenterFragment owner) {
    return new PresenterFragmentProvider(owner);
  }
}
