/*
 * Turns a successful favourite toggle into a call on the fragment. It holds the fragment and the
 * channel, and when the request emits, it passes the emitted Boolean to
 * TvFragment.onFavouriteToggled.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Channel2;

final class FavouriteToggleAction
  implements rx.functions.Action1
{
  private final TvFragment fragment;
  private final Channel2 favourite;

  private FavouriteToggleAction(TvFragment paramTvFragment, Channel2 paramChannel2)
  {
    fragment = paramTvFragment;
    favourite = paramChannel2;
  }

  public static rx.functions.Action1 create(TvFragment paramTvFragment, Channel2 paramChannel2)
  {
    return new FavouriteToggleAction(paramTvFragment, paramChannel2);
  }

  @Override
  public void call(Object paramObject)
  {
    fragment.onFavouriteToggled(favourite, (Boolean)paramObject);
  }
}
