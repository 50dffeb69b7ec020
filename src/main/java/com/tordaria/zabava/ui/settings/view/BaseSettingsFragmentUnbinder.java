/*
 * Binds the seven shared settings views of a BaseSettingsFragment from a view source into its
 * package-visible fields, and clears them again on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails if a view is absent or of the wrong type. Subclasses of the
 * target can be bound because of the generic bound.
 */
package com.tordaria.zabava.ui.settings.view;

import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tordaria.zabava.R;

public class BaseSettingsFragmentUnbinder<T extends BaseSettingsFragment> implements Unbinder {
  protected T target;

  public BaseSettingsFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.clientLogin = finder.findRequiredViewAsType(source, R.id.client_email, "field 'clientLogin'", TextView.class);
    target.clientAccountType = finder.findRequiredViewAsType(source, R.id.client_account_type, "field 'clientAccountType'", TextView.class);
    target.billingOssNumber = finder.findRequiredViewAsType(source, R.id.billing_oss_number, "field 'billingOssNumber'", TextView.class);
    target.billingSanNumber = finder.findRequiredViewAsType(source, R.id.billing_san_number, "field 'billingSanNumber'", TextView.class);
    target.billingBalance = finder.findRequiredViewAsType(source, R.id.billing_balance, "field 'billingBalance'", TextView.class);
    target.switchUseMobileInternet = finder.findRequiredViewAsType(source, R.id.switch_mobile_internet_on, "field 'switchUseMobileInternet'", Switch.class);
    target.saveSettings = finder.findRequiredViewAsType(source, R.id.save_settings, "field 'saveSettings'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clientLogin = null;
    target.clientAccountType = null;
    target.billingOssNumber = null;
    target.billingSanNumber = null;
    target.billingBalance = null;
    target.switchUseMobileInternet = null;
    target.saveSettings = null;

    this.target = null;
  }
}
