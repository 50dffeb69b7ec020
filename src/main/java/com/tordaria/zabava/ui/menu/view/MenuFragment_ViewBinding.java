/*
 * Binds MenuFragment's RecyclerView field to the view with id menu_items_recycler, failing if the
 * id is absent, and clears the field again on unbind.
 */
package com.tordaria.zabava.ui.menu.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  public MenuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.menuRecycler = finder.findRequiredViewAsType(source, R.id.menu_items_recycler, "field 'menuRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuRecycler = null;

    this.target = null;
  }
}
