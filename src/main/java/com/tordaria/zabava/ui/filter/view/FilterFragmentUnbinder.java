/*
 * Binds the FilterFragment view and colour fields to a layout and clears them again. The
 * constructor does the binding straight away: it looks up four views by id, and lookups that find
 * no matching view fail. It also resolves two colour resources through the given theme. unbind
 * nulls the view fields and the stored target, so a second call throws.
 */
package com.tordaria.zabava.ui.filter.view;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class FilterFragmentUnbinder<T extends FilterFragment> implements Unbinder {
  protected T target;

  public FilterFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.tabs_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.btnFilterConfirm = finder.findRequiredViewAsType(source, R.id.btn_filter_confirm, "field 'btnFilterConfirm'", Button.class);
    target.btnFilterClear = finder.findRequiredViewAsType(source, R.id.btn_filter_clear, "field 'btnFilterClear'", Button.class);

    // The colours are resolved once at bind time, so they do not follow later theme changes.
    target.startFilterTabTextColor = butterknife.internal.Utils.getColor(res, theme, R.color.white);
    target.endFilterTabTextColor = butterknife.internal.Utils.getColor(res, theme, R.color.white_70);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view references are cleared; the colour ints stay on the fragment.
    target.viewPager = null;
    target.tabLayout = null;
    target.btnFilterConfirm = null;
    target.btnFilterClear = null;

    this.target = null;
  }
}
