/*
 * Fills BadRegionFragment's four view fields from a view hierarchy when constructed, and sets them
 * back to null on unbind.
 */
package com.tordaria.zabava.ui.badregion.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class BadRegionFragmentBinding<T extends BadRegionFragment> implements Unbinder {
  protected T target;

  public BadRegionFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is a required one, so a layout that lacks any of these ids fails during binding
    // instead of leaving a null field.
    target.ivBadRegionLogo = finder.findRequiredViewAsType(source, R.id.iv_bad_region_logo, "field 'ivBadRegionLogo'", ImageView.class);
    target.btnSendMessage = finder.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage'");
    target.btnOfflineFilms = finder.findRequiredView(source, R.id.btn_offline_films, "field 'btnOfflineFilms'");
    target.tvNote = finder.findRequiredViewAsType(source, R.id.tv_bad_region_note, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBadRegionLogo = null;
    target.btnSendMessage = null;
    target.btnOfflineFilms = null;
    target.tvNote = null;

    this.target = null;
  }
}
