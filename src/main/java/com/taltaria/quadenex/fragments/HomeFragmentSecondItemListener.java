/*
 * Movie click listener that passes the clicked item and its position to
 * HomeFragment.onCartoonClicked. It keeps a strong reference to the fragment for as long as the
 * listener is reachable.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.MovieAdapter.OnMovieClickListener;
import com.taltaria.quadenex.adapters.MovieItem;

final class HomeFragmentSecondItemListener implements OnMovieClickListener {
  private final HomeFragment fragment;

  private HomeFragmentSecondItemListener(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMovieClickListener create(final HomeFragment fragment) {
    return new HomeFragmentSecondItemListener(fragment);
  }

  @Override
  public void onMovieClick(final MovieItem item, final int position) {
    fragment.onCartoonClicked(item, position);
  }
}
