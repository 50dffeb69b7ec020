/*
 * Routes a click on the search action view to TvFragment.onSearchClick, which opens search through
 * the fragment's navigator.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class SubjectClickListener
  implements View.OnClickListener
{
  private final TvFragment listener;

  private SubjectClickListener(TvFragment paramTvFragment)
  {
    listener = paramTvFragment;
  }

  public static View.OnClickListener create(TvFragment paramTvFragment)
  {
    return new SubjectClickListener(paramTvFragment);
  }

  @Override
  public void onClick(View paramView)
  {
    listener.onSearchClick(paramView);
  }
}
