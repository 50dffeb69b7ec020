/*
 * Declares overloaded entry points for FilterFragment and FilterTabFragment; the static argument
 * type selects which one runs.
 */
package com.tordaria.zabava.di.filter;

import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterTabFragment;

public interface FilterInjector {
    void inject(FilterFragment filterFragment);

    void inject(FilterTabFragment filterTabFragment);
}
