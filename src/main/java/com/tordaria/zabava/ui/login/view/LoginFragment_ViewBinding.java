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

/**
 * Fills LoginFragment's view fields by looking up ids in the inflated source view.
 */
public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  public LoginFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each field name must exist on LoginFragment, and each id must exist in the layout behind
    // source.
    target.nameTextView = finder.a(source, R.id.name, "field 'nameTextView'", TextView.class);
    // These two lookups pass no view class, unlike the rest. Their field names differ from their
    // ids.
    target.ltLoginZabava = finder.a(source, R.id.lt_login_email, "field 'ltLoginZabava'");
    target.ltLoginRostel = finder.a(source, R.id.lt_login_acc_num, "field 'ltLoginRostel'");
    target.etLogin = finder.a(source, R.id.et_login, "field 'etLogin'", EditText.class);
    target.etPassword = finder.a(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etAccNumb = finder.a(source, R.id.et_acc_numb, "field 'etAccNumb'", EditText.class);
    target.etPin = finder.a(source, R.id.et_pin, "field 'etPin'", EditText.class);
    target.swTemporary = finder.a(source, R.id.sw_temporary, "field 'swTemporary'", CheckBox.class);
    target.ivHelpAccount = finder.a(source, R.id.image_help_account, "field 'ivHelpAccount'", ImageView.class);
    target.ivHelpLogin = finder.a(source, R.id.image_help_login, "field 'ivHelpLogin'", ImageView.class);
    target.rgTypeLogin = finder.a(source, R.id.rg_type_login, "field 'rgTypeLogin'", RadioGroup.class);
    target.btnSubmitLogin = finder.a(source, R.id.btn_submit_login, "field 'btnSubmitLogin'", Button.class);
  }
}
