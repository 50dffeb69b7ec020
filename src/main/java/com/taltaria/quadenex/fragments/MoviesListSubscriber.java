package com.taltaria.quadenex.fragments;

import java.util.List;

import rx.functions.Action1;

/*package */final class MoviesListSubscriber implements Action1 {

  /**
   * Success callback that passes the held items together with the loaded movies to
   * appendReversedRatings.
   */
  private final MoviesFragment fragment;
  private final List items;

  private MoviesListSubscriber(MoviesFragment fragment, List items) {
    this.fragment = fragment;
    this.items = items;
  }

  /*package */static Action1 create(MoviesFragment fragment, List items) {
    return new MoviesListSubscriber(fragment, items);
  }

  @Override
  public void call(Object movies) {
    fragment.appendReversedRatings(items, (List) movies);
  }
}
