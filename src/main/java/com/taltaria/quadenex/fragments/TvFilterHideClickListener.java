/*
 * Click listener for the overlay behind the subject filter list; a tap on it calls
 * TvFragment.onFilterOverlayClick, which closes the filter.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class TvFilterHideClickListener
  implements View.OnClickListener
{
  private final TvFragment listener;

  private TvFilterHideClickListener(TvFragment paramTvFragment)
  {
    listener = paramTvFragment;
  }

  public static View.OnClickListener create(TvFragment paramTvFragment)
  {
    return new TvFilterHideClickListener(paramTvFragment);
  }

  @Override
  public void onClick(View paramView)
  {
    listener.onFilterOverlayClick(paramView);
  }
}
