/*
 * Entry point for binding MyPurchasesFragment: bind only creates the unbinder, whose constructor
 * performs every view lookup at once.
 */
package com.tordaria.zabava.ui.purchases;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPurchasesFragment_ViewBinder implements ViewBinder<MyPurchasesFragment> {
    @Override
    public Unbinder bind(Finder finder, MyPurchasesFragment target, Object source) {
        return new MyPurchasesFragmentUnbinder<>(target, finder, source);
    }
}
