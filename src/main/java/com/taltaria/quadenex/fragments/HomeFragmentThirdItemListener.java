/*
 * Movie click listener that passes the clicked item and its position to
 * HomeFragment.onMovieClicked. It keeps a strong reference to the fragment for as long as the
 * listener is reachable.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter.OnMovieClickListener;
import com.taltaria.quadenex.adapters.MovieItem;

final class HomeFragmentThirdItemListener implements OnMovieClickListener {
  private final HomeFragment fragment;

  private HomeFragmentThirdItemListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMovieClickListener create(final HomeFragment fragment) {
    return new HomeFragmentThirdItemListener(fragment);
  }

  @Override
  public void onMovieClick(final MovieItem item, final int position) {
    fragment.onMovieClicked(item, position);
  }
}
