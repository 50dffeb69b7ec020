/*
 * Binds the twelve login-screen view fields of a LoginFragment to views found by id in a source,
 * and clears them again on unbind. The constructor does every lookup at once through ButterKnife's
 * Finder; unbind nulls the same fields and the stored target, so each binding can be unbound only
 * once.
 */
package com.tordaria.zabava.ui.login.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordaria.zabava.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; null once unbind has run.
   */
  protected T target;

  public LoginFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups report the quoted field description when the id is missing from source, so
    // the layout must contain all twelve ids.
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    // These two are looked up without a type argument, so no cast to a specific widget class is
    // done for them.
    target.ltLoginZabava = finder.findRequiredView(source, R.id.lt_login_email, "field 'ltLoginZabava'");
    target.ltLoginRostel = finder.findRequiredView(source, R.id.lt_login_acc_num, "field 'ltLoginRostel'");
    target.etLogin = finder.findRequiredViewAsType(source, R.id.et_login, "field 'etLogin'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etAccNumb = finder.findRequiredViewAsType(source, R.id.et_acc_numb, "field 'etAccNumb'", EditText.class);
    target.etPin = finder.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", EditText.class);
    target.swTemporary = finder.findRequiredViewAsType(source, R.id.sw_temporary, "field 'swTemporary'", CheckBox.class);
    target.ivHelpAccount = finder.findRequiredViewAsType(source, R.id.image_help_account, "field 'ivHelpAccount'", ImageView.class);
    target.ivHelpLogin = finder.findRequiredViewAsType(source, R.id.image_help_login, "field 'ivHelpLogin'", ImageView.class);
    target.rgTypeLogin = finder.findRequiredViewAsType(source, R.id.rg_type_login, "field 'rgTypeLogin'", RadioGroup.class);
    target.btnSubmitLogin = finder.findRequiredViewAsType(source, R.id.btn_submit_login, "field 'btnSubmitLogin'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no view references after unbind.
    target.nameTextView = null;
    target.ltLoginZabava = null;
    target.ltLoginRostel = null;
    target.etLogin = null;
    target.etPassword = null;
    target.etAccNumb = null;
    target.etPin = null;
    target.swTemporary = null;
    target.ivHelpAccount = null;
    target.ivHelpLogin = null;
    target.rgTypeLogin = null;
    target.btnSubmitLogin = null;

    // Clearing the target makes any later unbind call hit the check above.
    this.target = null;
  }
}
