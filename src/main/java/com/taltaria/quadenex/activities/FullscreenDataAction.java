/*
 * RxJava callback that passes each emitted value to applyMovieState of the given
 * FullscreenPlayerActivity. It casts the value to ProfileAction first, so a value of any other
 * type throws ClassCastException.
 */
package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.database.model.ProfileAction;

import rx.functions.Action1;

final class FullscreenDataAction implements Action1 {
  private final FullscreenPlayerActivity activity;

  private FullscreenDataAction(FullscreenPlayerActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(FullscreenPlayerActivity activity) {
    return new FullscreenDataAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.applyMovieState((ProfileAction) value);
  }
}
