/*
 * Connects DeviceViewHolder's four view fields to the row's views, and can later clear them. The
 * constructor looks up each id through the ButterKnife Finder as a required view of the given
 * type. unbind nulls the fields and can succeed only once.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class DeviceViewHolderUnbinder<T extends DeviceViewHolder> implements Unbinder {
  protected T target;

  public DeviceViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.desc, "field 'description'", TextView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", ImageView.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.description = null;
    target.info = null;
    target.image = null;

    // Clearing the stored target is what marks these bindings as released.
    this.target = null;
  }
}
