/*
 * Wires a LogApiRecordViewHolder's four view fields by id from the source and clears them again on
 * unbind. The constructor does every lookup, and each lookup carries the quoted field name to
 * identify which binding it was for. unbind can succeed only once.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class LogApiRecordViewHolderUnbinder<T extends LogApiRecordViewHolder> implements Unbinder {
  protected T target;

  public LogApiRecordViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvApiLogItemUrl = finder.findRequiredViewAsType(source, R.id.tv_api_log_item_url, "field 'tvApiLogItemUrl'", TextView.class);
    target.tvApiLogItemParams = finder.findRequiredViewAsType(source, R.id.tv_api_log_item_params, "field 'tvApiLogItemParams'", TextView.class);
    target.tvApiLogItemCode = finder.findRequiredViewAsType(source, R.id.tv_api_log_item_code, "field 'tvApiLogItemCode'", TextView.class);
    target.apiLog = finder.findRequiredViewAsType(source, R.id.api_log, "field 'apiLog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApiLogItemUrl = null;
    target.tvApiLogItemParams = null;
    target.tvApiLogItemCode = null;
    target.apiLog = null;

    this.target = null;
  }
}
