/*
 * Fills the five view fields of an AppsItemViewHolder from its item layout and sets them back to
 * null on unbind.
 */
package com.tordaria.zabava.ui.apps.view;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class AppsItemViewHolder_ViewBinding<T extends AppsItemViewHolder> implements Unbinder {
  protected T target;

  public AppsItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing from source or the
    // view has the wrong type.
    target.card = finder.findRequiredViewAsType(source, R.id.apps_card, "field 'card'", CardView.class);
    // clickArea is looked up without a type check because the field is a plain View.
    target.clickArea = finder.findRequiredView(source, R.id.clickable_area, "field 'clickArea'");
    target.image = finder.findRequiredViewAsType(source, R.id.apps_logo, "field 'image'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.apps_title, "field 'title'", TextView.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.apps_description, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card = null;
    target.clickArea = null;
    target.image = null;
    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
