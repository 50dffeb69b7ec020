/*
 * Calls the bad-region presenter makes to set the note text and the offline films button's
 * visibility.
 */
package com.tordaria.zabava.ui.badregion.view;

public interface BadRegionView {
    void showNoConnection();

    void showOfflineFilms();

    void hideOfflineFilms();
}
