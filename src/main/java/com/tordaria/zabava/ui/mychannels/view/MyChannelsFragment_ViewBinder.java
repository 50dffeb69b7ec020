/*
 * View binder for MyChannelsFragment: bind looks up all the fragment's views at once and returns
 * the unbinder that later clears them.
 */
package com.tordaria.zabava.ui.mychannels.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyChannelsFragment_ViewBinder implements ViewBinder<MyChannelsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MyChannelsFragment target,
      Object source) {
    return new MyChannelsFragmentUnbinder<>(target, finder, source);
  }
}
