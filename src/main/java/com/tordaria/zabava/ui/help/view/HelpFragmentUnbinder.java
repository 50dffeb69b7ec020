/*
 * Fills the fourteen view fields of a HelpFragment from a source through a ButterKnife Finder when
 * constructed, and clears the same fields in unbind. Each lookup is a required one, and the typed
 * lookups also cast to the field's type. The held view reference marks whether bindings are live:
 * unbind nulls it, so a second call throws IllegalStateException.
 */
package com.tordaria.zabava.ui.help.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

/** Binds the views of a {@link HelpFragment} found by a {@link Finder}. */
public class HelpFragmentUnbinder<T extends HelpFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; protected so subclasses of this unbinder can reach
   * it.
   */
  protected T view;

  public HelpFragmentUnbinder(T target, Finder finder, Object source) {
    this.view = target;

    // The quoted string names the target field for the Finder; the resource id is what selects
    // each view.
    target.sendMessageButton = finder.findRequiredViewAsType(source, R.id.tv_write_message, "field 'sendMessageButton'", TextView.class);
    target.appVersion = finder.findRequiredViewAsType(source, R.id.help_app_version, "field 'appVersion'", HelpDataEntryView.class);
    target.androidVersion = finder.findRequiredViewAsType(source, R.id.help_android_version, "field 'androidVersion'", HelpDataEntryView.class);
    target.typeConnect = finder.findRequiredViewAsType(source, R.id.help_connection_type, "field 'typeConnect'", HelpDataEntryView.class);
    target.appealDate = finder.findRequiredViewAsType(source, R.id.help_feedback_date, "field 'appealDate'", HelpDataEntryView.class);
    target.deviceUid = finder.findRequiredViewAsType(source, R.id.help_uid, "field 'deviceUid'", HelpDataEntryView.class);
    target.deviceIp = finder.findRequiredViewAsType(source, R.id.help_ip_address, "field 'deviceIp'", HelpDataEntryView.class);
    target.deviceGeo = finder.findRequiredViewAsType(source, R.id.help_geo_location, "field 'deviceGeo'", HelpDataEntryView.class);
    target.deviceBrowser = finder.findRequiredViewAsType(source, R.id.help_browser_version, "field 'deviceBrowser'", HelpDataEntryView.class);
    target.deviceIpcdn = finder.findRequiredViewAsType(source, R.id.help_ip_cdn, "field 'deviceIpcdn'", HelpDataEntryView.class);
    target.faqButton = finder.findRequiredViewAsType(source, R.id.tv_faq_questions, "field 'faqButton'", TextView.class);
    // makeCall and divider use the untyped lookup because their fields are declared as plain View.
    target.makeCall = finder.findRequiredView(source, R.id.lt_call, "field 'makeCall'");
    target.divider = finder.findRequiredView(source, R.id.divider_under_write_message, "field 'divider'");
    target.helpPhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'helpPhoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.view;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here so the fragment keeps no views after
    // unbinding; a field added to one list must be added to the other.
    target.sendMessageButton = null;
    target.appVersion = null;
    target.androidVersion = null;
    target.typeConnect = null;
    target.appealDate = null;
    target.deviceUid = null;
    target.deviceIp = null;
    target.deviceGeo = null;
    target.deviceBrowser = null;
    target.deviceIpcdn = null;
    target.faqButton = null;
    target.makeCall = null;
    target.divider = null;
    target.helpPhoneNumber = null;

    this.view = null;
  }
}
