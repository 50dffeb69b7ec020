/*
 * Declares one inject method, which takes a BaseSettingsFragment.
 */
package com.tordaria.zabava.di.settings;

import com.tordaria.zabava.ui.settings.view.BaseSettingsFragment;

public interface SettingsComponent {

    void inject(BaseSettingsFragment fragment);
}
