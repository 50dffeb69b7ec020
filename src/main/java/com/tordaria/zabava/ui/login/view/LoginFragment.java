/*
 * Shows the login form, either embedded or as a dialog depending on the KEY_SHOW_AS_DIALOG
 * argument, and implements LoginView for LoginPresenter. A radio group switches between the email
 * form (etLogin, etPassword) and the account form (etAccNumb, etPin), and the submit button sends
 * the pair that matches the checked type to the presenter. Lifecycle calls are forwarded to a
 * FragmentLifecycleDelegate that must exist before onCreate, so it is created in showDialog or
 * onAttach. The arguments from newInstance carry the title, the dialog flag and the redirect
 * target, and several members read them without checking that they are set.
 */
package com.tordaria.zabava.ui.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragment;
import com.tordaria.zabava.R;
import com.tordaria.zabava.login.di.LoginModule;
import com.tordaria.zabava.ui.common.DialogFragmentHost;
import com.tordaria.zabava.ui.common.FragmentLifecycleDelegate;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.login.LoginType;
import com.tordaria.zabava.ui.login.RedirectTarget;
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

public class LoginFragment extends PresenterSupportFragment<LoginPresenter> implements View.OnClickListener, DialogFragmentHost, LoginView {

    @BindView(R.id.rgTypeLogin)
    protected RadioGroup rgTypeLogin;
    @BindView(R.id.swTemporary)
    protected CheckBox swTemporary;
    @BindView(R.id.etLogin)
    protected EditText etLogin;
    @BindView(R.id.etPassword)
    protected EditText etPassword;
    @BindView(R.id.etAccNumb)
    protected EditText etAccNumb;
    @BindView(R.id.etPin)
    protected EditText etPin;
    @BindView(R.id.btnSubmitLogin)
    protected Button btnSubmitLogin;
    @BindView(R.id.ltLoginRostel)
    protected View ltLoginRostel;
    @BindView(R.id.ltLoginZabava)
    protected View ltLoginZabava;
    @BindView(R.id.name)
    protected TextView nameTextView;
    @BindView(R.id.image_help_login)
    protected ImageView ivHelpLogin;
    @BindView(R.id.image_help_account)
    protected ImageView ivHelpAccount;

    /**
     * Created in showDialog or, if still null, in onAttach; every later lifecycle method
     * dereferences it without a null check.
     */
    FragmentLifecycleDelegate lifecycleDelegate;

    AnalyticsTracker analytics;

    /**
     * Set by showProgress and cleared by hideProgress once the dialog is dismissed.
     */
    private Dialog progressDialog;

    /**
     * The fragment should be built here, because several members read these arguments and call
     * getArguments() without a null check.
     */
    public static LoginFragment newInstance(String title, boolean isDialog, RedirectTarget redirectTarget) {
        LoginFragment fragment = new LoginFragment();

        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        args.putBoolean("KEY_SHOW_AS_DIALOG", isDialog);
        args.putSerializable("KEY_REDIRECT_TARGET", redirectTarget);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    /**
     * The new delegate is assigned before attach, so onAttach finds it non-null and keeps it
     * instead of building another.
     */
    @Override
    public void showDialog(FragmentTransaction manager, String tag) {
        // the delegate is recreated on every show
        initDelegate();

        lifecycleDelegate.show(manager, tag);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected boolean shouldSendTitle() {
        // The title is sent only for the embedded form, not when the fragment is shown as a
        // dialog.
        return !isShownAsDialog();
    }

    @Override
    protected boolean isReadyToShow() {
        return super.isReadyToShow();
    }

    @Override
    public BaseFragment.IconMode getIconMode() {
        return isShownAsDialog() ? BaseFragment.IconMode.NOTHING : BaseFragment.IconMode.SHOW_ICON;
    }

    @Override
    public boolean isShownAsDialog() {
        // A missing key reads as false, so the embedded form is the default.
        return getArguments().getBoolean("KEY_SHOW_AS_DIALOG", false);
    }

    @Override
    public MenuItem2 getMenuView() {
        // When embedded, the fragment reports MenuItem2.LOGIN; as a dialog it keeps the base
        // class's menu item.
        return isShownAsDialog() ? super.getMenuView() : MenuItem2.LOGIN;
    }

    @Override
    public void showNoNetwork() {
        // networkState is inherited, not declared here, and it also builds the progress dialog in
        // showProgress.
        networkState.showNoConnectionDialog(getActivity());
    }

    @Override
    public void showEmptyLoginFields() {
        Toast.makeText(getActivity(), R.string.fill_fields_login_password, Toast.LENGTH_LONG).show();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Relies on the delegate already existing, which onAttach ensures before any inflation.
        return lifecycleDelegate.getLayoutInflater(savedInstanceState);
    }

    private LoginType getLoginType() {
        // Any id other than login_type_zabava maps to ACCOUNT, including -1 when no button is
        // checked.
        return rgTypeLogin.getCheckedRadioButtonId() == R.id.login_type_zabava
                ? LoginType.EMAIL
                : LoginType.ACCOUNT;
    }

    @Override
    public void showProgress() {
        progressDialog = networkState.showProgressDialog(getActivity());
    }

    @Override
    public void showEmptyAccountFields() {
        Toast.makeText(getActivity(), R.string.fill_fields_number_and_code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideProgress() {
        // Does nothing unless a progress dialog exists and is still showing, so a repeated call
        // just returns.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void trackAuthAnalytics() {
        Resources resources = getResources();
        // The label is the type string formatted with the current fragment's title text as its
        // argument; a title id of -1 skips the event entirely.
        int type = getLoginType() == LoginType.EMAIL
                ? R.string.analytics_label_auth_mail
                : R.string.analytics_label_auth_itv;

        int source = getMainActivity().getCurrentFragment().getTitleResId();

        if (source != -1) {
            String label = resources.getString(type, resources.getString(source));
            analytics.trackEventByResource(R.string.analytics_category_auth, R.string.analytics_event_auth, label);
        }
    }

    @Override
    public void showAuthSuccess() {
        Toast.makeText(getActivity(), R.string.auth_ok, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeLogin() {
        // In dialog mode the delegate dismisses the fragment; in embedded mode the back stack is
        // popped.
        if (isShownAsDialog()) {
            lifecycleDelegate.dismiss();
        } else {
            popBackStack();
        }
    }

    private void initViews() {
        String title = getArguments().getString("KEY_TITLE");

        // An empty or null title leaves the layout's own text in place.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(title)) {
            nameTextView.setText(title);
        }

        rgTypeLogin.setOnCheckedChangeListener((group, checkedId) -> onLoginTypeChanged(group, checkedId));

        // Both help icons share onClick, which picks the popup by the current login type, not by
        // which icon was tapped.
        ivHelpLogin.setOnClickListener(this);
        ivHelpAccount.setOnClickListener(this);

        btnSubmitLogin.setOnClickListener(v -> onLoginClick(v));
    }

    private void initDelegate() {
        lifecycleDelegate = new FragmentLifecycleDelegate(this, isShownAsDialog());
    }

    private void onLoginClick(View view) {
        String login = getLogin();
        String password = getPassword();

        getPresenter().login(login, password, getLoginType());
    }

    private void onLoginTypeChanged(RadioGroup group, int checkedId) {
        if (R.id.login_type_zabava == checkedId) {
            updateLoginTypeViews(LoginType.EMAIL);
        } else if (R.id.login_type_rostel == checkedId) {
            updateLoginTypeViews(LoginType.ACCOUNT);
        }
    }

    private void updateLoginTypeViews(LoginType type) {
        if (LoginType.EMAIL == type) {
            ltLoginZabava.setVisibility(View.VISIBLE);
            ltLoginRostel.setVisibility(View.GONE);
        } else if (LoginType.ACCOUNT == type) {
            ltLoginZabava.setVisibility(View.GONE);
            ltLoginRostel.setVisibility(View.VISIBLE);
        }
    }

    private String getLogin() {
        // ACCOUNT reads the account number and PIN, and EMAIL reads the login and password; both
        // getters re-read the radio group, so they pick fields from the same form.
        return getLoginType() == LoginType.ACCOUNT ? etAccNumb.getText().toString() : etLogin.getText().toString();
    }

    private String getPassword() {
        return getLoginType() == LoginType.ACCOUNT ? etPin.getText().toString() : etPassword.getText().toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lifecycleDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Keeps a delegate built earlier by showDialog and creates one only when none exists yet.
        if (lifecycleDelegate == null) {
            initDelegate();
        }

        lifecycleDelegate.onAttach(getActivity());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.image_help_login:
            case R.id.image_help_account:

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

                int layoutId = getLoginType() == LoginType.ACCOUNT
                        ? R.layout.popup_login_help_itv
                        : R.layout.popup_login_help_mail;

                View view = layoutInflater.inflate(layoutId, null, false);
                PopupWindow window = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.dialog_login_popup_help_width), LinearLayout.LayoutParams.WRAP_CONTENT);

                // A background drawable is needed for setOutsideTouchable to dismiss the popup on
                // outside touches on older Android versions.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setOutsideTouchable(true);

                // With showAtLocation the view only supplies a window token, so the popup is
                // centered in the window whichever field is passed.
                EditText anchor = getLoginType() == LoginType.ACCOUNT ? etPassword : etPin;
                window.showAtLocation(anchor, Gravity.CENTER, 0, 0);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first, so the injected members are set before the presenter and the
        // delegate are used below.
        getActivityComponent()
                .plus(new LoginModule())
                .inject(this);

        getPresenter().setRedirectTarget((RedirectTarget) getArguments().getSerializable("KEY_REDIRECT_TARGET"));

        // The delegate exists here because onAttach runs before onCreate.
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_login, container, false);
        // Views are bound before updateLoginTypeViews and initViews touch them. The account form
        // is shown first, which matches getLoginType treating an unchecked group as ACCOUNT.
        ButterKnife.bind(this, view);

        updateLoginTypeViews(LoginType.ACCOUNT);
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        lifecycleDelegate.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        lifecycleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycleDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        lifecycleDelegate.onStop();
    }
}
