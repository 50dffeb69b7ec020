/*
 * Lets ButterKnife bind a BaseSettingsFragment by creating a BaseSettingsFragmentUnbinder that
 * performs the view lookups.
 */
package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

public final class BaseSettingsFragment_ViewBinder implements butterknife.internal.ViewBinder<BaseSettingsFragment> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, final BaseSettingsFragment target, Object source) {
        return new BaseSettingsFragmentUnbinder<>(target, finder, source);
    }
}
