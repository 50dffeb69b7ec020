/*
 * Shared base for the phone and tablet settings screens. It binds the common profile, billing,
 * mobile-internet and save views, forwards user input to the injected SettingsPresenter, and shows
 * what the presenter sends back as text or toasts. Injection runs in onCreate, and views are bound
 * in onCreateView before applyTitleFromResource attaches click listeners, which subclasses extend.
 * Each onResume restarts the profile load.
 */
package com.tordaria.zabava.ui.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.di.settings.SettingsModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;

import java.text.DecimalFormat;

public abstract class BaseSettingsFragment extends PresenterSupportFragment<SettingsPresenter> implements SettingsView,
        View.OnClickListener {

    @BindView(R.id.client_email)
    TextView clientLogin;
    @BindView(R.id.client_account_type)
    TextView clientAccountType;

    @BindView(R.id.billing_oss_number)
    TextView billingOssNumber;
    @BindView(R.id.billing_san_number)
    TextView billingSanNumber;
    @BindView(R.id.billing_balance)
    TextView billingBalance;

    @BindView(R.id.switch_mobile_internet_on)
    Switch switchUseMobileInternet;

    @BindView(R.id.save_settings)
    Button saveSettings;

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSaveError() {
        showToast(getResources().getString(R.string.SettingsSavedError));
    }

    /**
     * Forwards to the presenter, which clears the settings lock and replays any pending action.
     */
    @Override
    public void refresh() {
        getPresenter().refresh();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView and onResume use getPresenter().
        getActivityComponent()
                .plus(new SettingsModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, root);
        // Must follow ButterKnife.bind, because it uses the bound saveSettings view and subclasses
        // use their own bound views.
        applyTitleFromResource();
        return root;
    }

    @Override
    public void showBalance(Double balance) {
        billingBalance.setVisibility(View.VISIBLE);
        // The balance is divided by 100 and printed with at most two decimals and no trailing
        // zeros: 12345 gives "123.45" and 1200 gives "12". The decimal separator follows the
        // default locale. The presenter calls this only with a non-null balance.
        billingBalance.setText(getString(R.string.settings_balance, new DecimalFormat("#.##").format(balance / 100d)));
    }

    @Override
    public void showLogin(String login) {
        clientLogin.setText(login);
        clientLogin.setVisibility(View.VISIBLE);
        clientAccountType.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        showToast(throwable.getMessage());
    }

    @Override
    public void setMobileInternetEnabled(boolean useMobile) {
        // listener is detached while the state is set from code
        switchUseMobileInternet.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        // With the no-op listener in place, this setChecked does not send the value straight back
        // to the presenter as a user change.
        switchUseMobileInternet.setChecked(useMobile);
        switchUseMobileInternet.setOnCheckedChangeListener(this::onMobileInternetToggled);
    }

    void onMobileInternetToggled(CompoundButton button, boolean isCheked) {
        getPresenter().setUseMobileInternet(isCheked);
    }

    @Override
    public void showOssNumber(String accountNumber) {
        billingOssNumber.setVisibility(View.VISIBLE);
        billingOssNumber.setText(getString(R.string.settings_oss_number, accountNumber));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts restartable 1, so the profile is reloaded each time the screen resumes,
        // including after returning from the PIN screen.
        getPresenter().refreshProfile();
    }

    /**
     * Besides its title-related name, this method wires click listeners; subclasses call super and
     * then add their own.
     */
    protected void applyTitleFromResource() {
        saveSettings.setOnClickListener(this);
    }

    @Override
    public void showSanNumber(String sanNumber) {
        billingSanNumber.setVisibility(View.VISIBLE);
        billingSanNumber.setText(getString(R.string.settings_san_number, sanNumber));
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_my_settings;
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.SETTINGS;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void hideLogin() {
        clientLogin.setVisibility(View.GONE);
        clientAccountType.setVisibility(View.GONE);
    }

    @Override
    public void hideBillingInfo() {
        billingBalance.setVisibility(View.GONE);
        billingOssNumber.setVisibility(View.GONE);
        billingSanNumber.setVisibility(View.GONE);
    }

    @Override
    public void showSaveSuccess() {
        showToast(getResources().getString(R.string.SettingsSaved));
    }

    @Override
    public void onClick(View view) {
        // The tablet subclass sends its change_pin button here. The phone subclass handles its own
        // blocks first and falls back to this method.
        switch (view.getId()) {
            case R.id.save_settings: {
                getPresenter().updateProfile();
                break;
            }
            case R.id.change_pin: {
                getPresenter().onChangePinClick();
                break;
            }
            default:
        }
    }
}
