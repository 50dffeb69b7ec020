/*
 * Declares two overloaded entry points, chosen by the argument's static type, for FilmsFragment
 * and FilmsFragmentTestFilters.
 */
package com.tordaria.zabava.di.films;

import com.taltaria.quadenex.fragments.FilmsFragment;
import com.tordaria.zabava.ui.films.view.FilmsFragmentTestFilters;

public interface FilmsInjector {
    void inject(FilmsFragment filmsFragment);

    void inject(FilmsFragmentTestFilters filmsFragmentTestFilters);
}
