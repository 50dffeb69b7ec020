/*
 * Binds a SearchFilmsView's search text field and start button by id in the constructor and clears
 * them again in unbind. The finder requires both views to be present with the given types.
 */
package com.taltaria.quadenex.view;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class SearchFilmsViewUnbinder<T extends SearchFilmsView> implements Unbinder {
  protected T target;

  public SearchFilmsViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.editSearchField = finder.findRequiredViewAsType(source, R.id.edit_search_field, "field 'editSearchField'", EditText.class);
    target.startSearchButton = finder.findRequiredViewAsType(source, R.id.start_search, "field 'startSearchButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editSearchField = null;
    target.startSearchButton = null;

    this.target = null;
  }
}
