/*
 * ButterKnife entry point that binds a MenuFragment by creating a MenuFragment_ViewBinding for it
 * and its source.
 */
package com.tordaria.zabava.ui.menu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuFragment_ViewBinder implements ViewBinder<MenuFragment> {
  @Override
  public Unbinder bind(Finder finder, final MenuFragment target,
      Object source) {
    return new MenuFragment_ViewBinding<>(target, finder, source);
  }
}
