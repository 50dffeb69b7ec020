/*
 * Looks up the five views of FilmsFragmentTestFilters by resource id when constructed, and nulls
 * the same fields on unbind.
 */
package com.tordaria.zabava.ui.films.view;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class FilmsFragmentTestFilters_ViewBinding<T extends FilmsFragmentTestFilters> implements Unbinder {
  protected T target;

  public FilmsFragmentTestFilters_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the typed lookups also throw if the view is of
    // another class. The layout therefore needs the RecyclerView, both FrameLayouts and the
    // TextView with these ids.
    target.filmsRecyclerView = finder.findRequiredViewAsType(source, R.id.films_rv, "field 'filmsRecyclerView'", RecyclerView.class);
    target.filterButton = finder.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", FrameLayout.class);
    // This one is looked up without a type check because the field is a plain View, so any view
    // with this id is accepted.
    target.filterButtonBackgroundView = finder.findRequiredView(source, R.id.filter_rounded_view, "field 'filterButtonBackgroundView'");
    target.filterCountRoundedView = finder.findRequiredViewAsType(source, R.id.filter_count_rounded_view, "field 'filterCountRoundedView'", FrameLayout.class);
    target.filterAcceptedCount = finder.findRequiredViewAsType(source, R.id.filter_tv_count_accepted_filter, "field 'filterAcceptedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filmsRecyclerView = null;
    target.filterButton = null;
    target.filterButtonBackgroundView = null;
    target.filterCountRoundedView = null;
    target.filterAcceptedCount = null;

    this.target = null;
  }
}
