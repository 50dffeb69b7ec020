/*
 * Binds a FloatingActionButton by building the unbinder, whose constructor already fills in the
 * view fields; the returned Unbinder releases them later.
 */
package com.tordaria.zabava.ui.filter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FloatingActionButton_ViewBinder implements ViewBinder<FloatingActionButton> {
    @Override
    public Unbinder bind(final Finder finder, final FloatingActionButton target, Object source) {
        return new FloatingActionButtonUnbinder<>(target, finder, source);
    }
}
