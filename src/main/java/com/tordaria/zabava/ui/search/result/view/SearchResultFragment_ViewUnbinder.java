/*
 * Finds the fragment's four bound views in its constructor and assigns them to its fields, then
 * sets those fields back to null in unbind.
 */
package com.tordaria.zabava.ui.search.result.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class SearchResultFragment_ViewUnbinder<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  public SearchResultFragment_ViewUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails, with this field description in its error, if the id is not found in
    // the source.
    target.lbResult = finder.findRequiredView(source, R.id.lb_result, "field 'lbResult'");
    target.fade = finder.findRequiredView(source, R.id.fade, "field 'fade'");
    target.listSearchResults = finder.findRequiredViewAsType(source, R.id.list_search_results, "field 'listSearchResults'", RecyclerView.class);
    target.noResultsView = finder.findRequiredView(source, R.id.search_no_results, "field 'noResultsView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lbResult = null;
    target.fade = null;
    target.listSearchResults = null;
    target.noResultsView = null;

    this.target = null;
  }
}
