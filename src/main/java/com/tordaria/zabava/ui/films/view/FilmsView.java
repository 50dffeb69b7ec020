/*
 * Calls the films presenter makes on its screen to show loaded films and update the filter button
 * and count.
 */
package com.tordaria.zabava.ui.films.view;

import com.taltaria.quadenex.database.model.Movie2;

import java.util.List;

public interface FilmsView {
    void showFilms(List<Movie2> films);

    void setFilterButtonVisible(boolean isVisible);

    void setFilterCount(int filterCount);
}
