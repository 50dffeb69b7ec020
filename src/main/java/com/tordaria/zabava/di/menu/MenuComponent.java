/*
 * Declares the injection entry point that fills a MenuFragment's dependencies.
 */
package com.tordaria.zabava.di.menu;

import com.tordaria.zabava.ui.menu.view.MenuFragment;

public interface MenuComponent {
    void inject(MenuFragment fragment);
}
