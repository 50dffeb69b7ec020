/*
 * Runnable that holds one AutoScrolledRelativeLayoutFilms and calls its relayoutFade when run, so
 * that the call can be posted or delayed.
 */
package com.taltaria.quadenex.view;

final class FilmsLayoutTask implements Runnable {
  private final AutoScrolledRelativeLayoutFilms films;

  private FilmsLayoutTask(AutoScrolledRelativeLayoutFilms films) {
    this.films = films;
  }

  public static Runnable create(AutoScrolledRelativeLayoutFilms films) {
    return new FilmsLayoutTask(films);
  }

  @Override
  public void run() {
    films.relayoutFade();
  }
}
