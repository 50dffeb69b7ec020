/*
 * Click listener tied to one package product for the subscribe label. A tap calls the delegate's
 * notifySubscribeClick, which passes the product to the same listener method that a package tap
 * uses.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.view.View;

import com.taltaria.quadenex.database.model.Product;

final class SubscribeClickAction implements View.OnClickListener {
  private final PackageItemDelegate delegate;

  private final Product pkg;

  private SubscribeClickAction(PackageItemDelegate delegate, Product pkg) {
    this.delegate = delegate;
    this.pkg = pkg;
  }

  public static View.OnClickListener create(PackageItemDelegate delegate, Product pkg) {
    return new SubscribeClickAction(delegate, pkg);
  }

  @Override
  public void onClick(View v) {
    delegate.notifySubscribeClick(pkg, v);
  }
}
