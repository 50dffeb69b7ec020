package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

/**
 * Casts the value to Throwable. Passes it with the channel and the caller's own error action,
 * which onFavouriteToggleError runs.
 */
final class FavouriteToggleErrorAction
  implements rx.b.b_2
{
  private final rx.b.b_2 errorAction;
  private final TvFragment fragment;
  private final Channel2 favourite;

  private FavouriteToggleErrorAction(TvFragment paramTvFragment, Channel2 paramChannel2, rx.b.b_2 paramErrorAction)
  {
    fragment = paramTvFragment;
    favourite = paramChannel2;
    errorAction = paramErrorAction;
  }

  public static rx.b.b_2 create(TvFragment paramTvFragment, Channel2 paramChannel2, rx.b.b_2 paramErrorAction)
  {
    return new FavouriteToggleErrorAction(paramTvFragment, paramChannel2, paramErrorAction);
  }

  @Override
  public void a(Object paramObject)
  {
    fragment.onFavouriteToggleError(favourite, errorAction, (Throwable)paramObject);
  }
}
