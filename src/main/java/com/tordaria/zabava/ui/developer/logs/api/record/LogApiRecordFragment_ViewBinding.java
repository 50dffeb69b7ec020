/*
 * Looks up the three TextViews of LogApiRecordFragment by resource id when constructed, and nulls
 * those fields again on unbind.
 */
package com.tordaria.zabava.ui.developer.logs.api.record;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class LogApiRecordFragment_ViewBinding<T extends LogApiRecordFragment> implements Unbinder {
  protected T target;

  public LogApiRecordFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three TextViews.
    target.tvApiLogJson = finder.findRequiredViewAsType(source, R.id.tv_api_log_json, "field 'tvApiLogJson'", TextView.class);
    target.tvApiLogUrl = finder.findRequiredViewAsType(source, R.id.tv_api_log_url, "field 'tvApiLogUrl'", TextView.class);
    target.tvApiLogCode = finder.findRequiredViewAsType(source, R.id.tv_api_log_code, "field 'tvApiLogCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApiLogJson = null;
    target.tvApiLogUrl = null;
    target.tvApiLogCode = null;

    this.target = null;
  }
}
