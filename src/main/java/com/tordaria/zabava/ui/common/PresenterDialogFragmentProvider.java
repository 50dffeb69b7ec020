/*
 * Nucleus presenter factory that delegates to its owning dialog fragment's createPresenter2. This
 * lets the lifecycle delegate build a presenter without knowing the concrete subclass.
 */
package com.tordaria.zabava.ui.common;

import nucleus.factory.PresenterFactory;
import nucleus.presenter.Presenter;

final class PresenterDialogFragmentProvider implements PresenterFactory {
  private final PresenterDialogFragment owner;

  private PresenterDialogFragmentProvider(PresenterDialogFragment owner) {
    this.owner = owner;
  }

  @Override
  public Presenter createPresenter() {
    return owner.createPresenter2();
  }

  public static PresenterFactory create(PresenterDialogFragment owner) {
    return new PresenterDialogFragmentProvider(owner);
  }
}
