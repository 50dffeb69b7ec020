/*
 * Declares one entry point for supplying a BadRegionFragment with its dependencies.
 */
package com.tordaria.zabava.di.badregion;

import com.tordaria.zabava.ui.badregion.view.BadRegionFragment;

public interface BadRegionInjector {
    void inject(BadRegionFragment fragment);
}
