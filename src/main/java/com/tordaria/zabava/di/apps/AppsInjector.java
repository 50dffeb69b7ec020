/*
 * Declares one entry point for supplying an AppsFragment with its dependencies.
 */
package com.tordaria.zabava.di.apps;

import com.tordaria.zabava.ui.apps.view.AppsFragment;

public interface AppsInjector {
    void inject(AppsFragment appsFragment);
}
