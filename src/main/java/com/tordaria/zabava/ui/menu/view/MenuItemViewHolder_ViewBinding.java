/*
 * Binds a menu row holder's image, text and corner views by id and clears them on unbind. A
 * missing id in the row layout makes the constructor fail with the quoted field description.
 */
package com.tordaria.zabava.ui.menu.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class MenuItemViewHolder_ViewBinding<T extends MenuAdapterDelegate.MenuItemViewHolder> implements Unbinder {
  protected T target;

  public MenuItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.corner = finder.findRequiredViewAsType(source, R.id.corner, "field 'corner'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.text = null;
    target.corner = null;

    this.target = null;
  }
}
