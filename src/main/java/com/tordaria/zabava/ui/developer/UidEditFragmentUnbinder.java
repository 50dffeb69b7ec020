/*
 * Binds UidEditFragment: it sets the editUID field and wires button_ok to onClick and button_Reset
 * to onResetClick through ButterKnife's debouncing listeners. The button views are kept so unbind
 * can remove their listeners and release every reference; unbind may run only once.
 */
package com.tordaria.zabava.ui.developer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class UidEditFragmentUnbinder<T extends UidEditFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View okButtonView;

  private View resetButtonView;

  public UidEditFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.editUID = finder.findRequiredViewAsType(source, R.id.editUID, "field 'editUID'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.button_ok, "method 'onClick'");
    okButtonView = view;
    // The debouncing listener filters rapid repeated taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.button_Reset, "method 'onResetClick'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUID = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;

    this.target = null;
  }
}
