/*
 * Turns a failed favourite toggle into a call on the fragment. It binds the fragment, the channel
 * and an error action supplied by the caller. On error it hands all three, with the Throwable, to
 * TvFragment.onFavouriteToggleError, which passes the error on to that action after its own
 * handling.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

final class FavouriteToggleErrorAction
  implements rx.functions.Action1
{
  private final rx.functions.Action1 errorAction;
  private final TvFragment fragment;
  private final Channel2 favourite;

  private FavouriteToggleErrorAction(TvFragment paramTvFragment, Channel2 paramChannel2, rx.functions.Action1 paramErrorAction)
  {
    fragment = paramTvFragment;
    favourite = paramChannel2;
    errorAction = paramErrorAction;
  }

  public static rx.functions.Action1 create(TvFragment paramTvFragment, Channel2 paramChannel2, rx.functions.Action1 paramErrorAction)
  {
    return new FavouriteToggleErrorAction(paramTvFragment, paramChannel2, paramErrorAction);
  }

  @Override
  public void call(Object paramObject)
  {
    fragment.onFavouriteToggleError(favourite, errorAction, (Throwable)paramObject);
  }
}
