/*
 * Captures the view, RecyclerView and position at creation and, when run, passes them to
 * scrollToBlock on the stored AutoScrolledRelativeLayoutFilms. Because the arguments are fixed
 * when the task is made, a posted scroll uses the position from that moment rather than any later
 * one.
 */
package com.taltaria.quadenex.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FilmsScrollTask implements Runnable {
  private final AutoScrolledRelativeLayoutFilms films;
  private final View view;
  private final RecyclerView recyclerView;
  private final int position;

  private FilmsScrollTask(AutoScrolledRelativeLayoutFilms films, View view, RecyclerView recyclerView, int position) {
    this.films = films;
    this.view = view;
    this.recyclerView = recyclerView;
    this.position = position;
  }

  public static Runnable create(AutoScrolledRelativeLayoutFilms films, View view, RecyclerView recyclerView, int position) {
    return new FilmsScrollTask(films, view, recyclerView, position);
  }

  @Override
  public void run() {
    films.scrollToBlock(view, recyclerView, position);
  }
}
