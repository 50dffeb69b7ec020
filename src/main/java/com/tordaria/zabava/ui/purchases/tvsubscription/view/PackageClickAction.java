/*
 * Click listener tied to one package product; a tap hands that product to the delegate's
 * notifyPackageSelected, which passes it on to the package listener.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.view.View;

import com.taltaria.quadenex.database.model.Product;

final class PackageClickAction implements View.OnClickListener {
  private final PackageItemDelegate delegate;

  private final Product pkg;

  private PackageClickAction(PackageItemDelegate delegate, Product pkg) {
    this.delegate = delegate;
    this.pkg = pkg;
  }

  public static View.OnClickListener create(PackageItemDelegate delegate, Product pkg) {
    return new PackageClickAction(delegate, pkg);
  }

  @Override
  public void onClick(View v) {
    delegate.notifyPackageSelected(pkg, v);
  }
}
