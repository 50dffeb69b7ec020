/*
 * Binds a channel view holder's view fields to views found in a source by resource id, and clears
 * them again on unbind. The constructor looks up every field at once. Each findRequired call fails
 * if the view is missing or has the wrong type, and its string argument names the field in the
 * error. unbind may run only once: it nulls every field and then the stored target, so a second
 * call throws IllegalStateException.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class MyChannelViewHolderUnbinder<T extends MyChannelsAdapterDelegate.MyChannelViewHolder>
    implements Unbinder {
  protected T target;

  public MyChannelViewHolderUnbinder(final T target, Finder finder,
                                     Object source) {
    this.target = target;

    target.cardView = finder.findRequiredViewAsType(source, R.id.my_channel_card, "field 'cardView'", CardView.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.noImage = finder.findRequiredViewAsType(source, R.id.no_image, "field 'noImage'", ImageView.class);
    // progress and clickableAreaView are looked up without a type check and kept as plain views.
    target.progress = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.title = finder.findRequiredViewAsType(source, R.id.my_channel_title, "field 'title'", TextView.class);
    target.subject = finder.findRequiredViewAsType(source, R.id.my_channel_genre, "field 'subject'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.my_channel_number, "field 'number'", TextView.class);
    target.favourite = finder.findRequiredViewAsType(source, R.id.my_channel_fav_icon, "field 'favourite'", ImageView.class);
    target.clickableAreaView = finder.findRequiredView(source, R.id.clickable_area, "field 'clickableAreaView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.image = null;
    target.noImage = null;
    target.progress = null;
    target.title = null;
    target.subject = null;
    target.number = null;
    target.favourite = null;
    target.clickableAreaView = null;

    this.target = null;
  }
}
