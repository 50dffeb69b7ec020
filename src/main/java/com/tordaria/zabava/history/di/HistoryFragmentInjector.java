/*
 * Declares the single entry point that injects the history fragment's dependencies.
 */
package com.tordaria.zabava.history.di;

import com.tordaria.zabava.ui.history.view.HistoryFragment;

public interface HistoryFragmentInjector {
    void inject(HistoryFragment fragment);
}
