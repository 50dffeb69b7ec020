package com.tordaria.zabava.ui.settings.view;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills this fragment's bound view fields.
 */
public final class BaseSettingsFragment_ViewBinder implements butterknife.a.d_2<BaseSettingsFragment> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, final BaseSettingsFragment target, Object source) {
        return new BaseSettingsFragmentUnbinder<>(target, finder, source);
    }
}
