/*
 * ButterKnife entry point that binds a menu row holder by creating a
 * MenuItemViewHolder_ViewBinding for the target and source.
 */
package com.tordaria.zabava.ui.menu.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuAdapterDelegate$MenuItemViewHolder_ViewBinder implements ViewBinder<MenuAdapterDelegate.MenuItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      final MenuAdapterDelegate.MenuItemViewHolder target, Object source) {
    return new MenuItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
