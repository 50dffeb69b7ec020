/*
 * Help screen fragment: it injects its dependencies in onCreate, binds its views in onCreateView
 * and wires click handlers, then on every resume asks the presenter to load contacts. The
 * presenter's results come back through the HelpView show methods, each of which writes into one
 * HelpDataEntryView row. Action buttons go through small per-button listener classes to
 * package-private handlers that call the presenter, while the data rows share this fragment as
 * their listener and copy their value to the clipboard when tapped.
 */
package com.tordaria.zabava.ui.help.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.di.help.HelpModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

/**
 * @description fragment to show help screen
 */

public class HelpFragment extends PresenterSupportFragment<HelpPresenter> implements View.OnClickListener, HelpView {

    @BindView(R.id.tv_write_message)
    protected TextView sendMessageButton;

    @BindView(R.id.tv_faq_questions)
    protected TextView faqButton;

    @BindView(R.id.lt_call)
    protected View makeCall;

    @BindView(R.id.tv_phone_number)
    protected TextView helpPhoneNumber;

    @BindView(R.id.divider_under_write_message)
    protected View divider;

    @BindView(R.id.help_app_version)
    protected HelpDataEntryView appVersion;

    @BindView(R.id.help_android_version)
    protected HelpDataEntryView androidVersion;

    @BindView(R.id.help_connection_type)
    protected HelpDataEntryView typeConnect;

    @BindView(R.id.help_feedback_date)
    protected HelpDataEntryView appealDate;

    @BindView(R.id.help_uid)
    protected HelpDataEntryView deviceUid;

    @BindView(R.id.help_ip_address)
    protected HelpDataEntryView deviceIp;

    @BindView(R.id.help_geo_location)
    protected HelpDataEntryView deviceGeo;

    @BindView(R.id.help_browser_version)
    protected HelpDataEntryView deviceBrowser;

    @BindView(R.id.help_ip_cdn)
    protected HelpDataEntryView deviceIpcdn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, which the fragment lifecycle runs before onCreateView and
        // onResume.
        getActivityComponent()
                .plus(new HelpModule())
                .inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help_fragment, container, false);

        // Binding must come before any listener or visibility call below, since the annotated
        // fields are null until then.
        ButterKnife.bind(this, v);

        // When canShareMultiple returns false, the send-message button and the divider under it
        // are hidden together and no listener is attached.
        if (menuController.canShareMultiple()) {
            sendMessageButton.setOnClickListener(SendMessageClickListener.create(this));
        } else {
            sendMessageButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        faqButton.setOnClickListener(FaqClickListener.create(this));
        makeCall.setOnClickListener(MakeCallClickListener.create(this));
        helpPhoneNumber.setOnClickListener(PhoneNumberClickListener.create(this));

        // All nine data rows use this fragment as their listener; onClick copies the tapped row.
        appVersion.setOnClickListener(this);
        androidVersion.setOnClickListener(this);
        typeConnect.setOnClickListener(this);
        appealDate.setOnClickListener(this);
        deviceUid.setOnClickListener(this);
        deviceIp.setOnClickListener(this);
        deviceGeo.setOnClickListener(this);
        deviceBrowser.setOnClickListener(this);
        deviceIpcdn.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadContacts is requested on each resume, not only the first one.
        getPresenter().loadContacts();
    }

    /**
     * Both the phone number text and the call layout lead to openChat.
     */
    void onPhoneNumberClick(View view) {
        getPresenter().openChat();
    }

    void onSendMessageClick(View view) {
        getPresenter().sendFeedback();
    }

    void onFaqClick(View view) {
        getPresenter().goBack();
    }

    void onMakeCallClick(View view) {
        getPresenter().openChat();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Help);
    }

    @Override
    public void showAppVersion(String version) {
        appVersion.setValue(version);
    }

    /**
     * Joins country and city with one space, e.g. "France" and "Paris" give "France Paris"; a null
     * argument is appended as the text "null".
     */
    @Override
    public void showDeviceGeo(String country, String city) {
        StringBuilder geoView = new StringBuilder();
        geoView.append(country)
                .append(" ")
                .append(city);
        deviceGeo.setValue(geoView.toString());
    }

    @Override
    public void showAndroidVersion(String version) {
        androidVersion.setValue(version);
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_my_help;
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.HELP;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    /**
     * Shows a fixed error text in the geo row and a short toast, in place of a location value.
     */
    @Override
    public void applyTitleFromResource() {
        deviceGeo.setValue(getString(R.string.no_geo_error));
        Toast.makeText(getActivity(), getString(R.string.no_geo_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectType(String connectType) {
        typeConnect.setValue(connectType);
    }

    @Override
    public void showAppealDate(String appealDate) {
        this.appealDate.setValue(appealDate);
    }

    @Override
    public void showDeviceIp(String ip) {
        deviceIp.setValue(ip);
    }

    @Override
    public void showDeviceUid(String uid) {
        deviceUid.setValue(uid);
    }

    @Override
    public void showBrowserVersion(String version) {
        deviceBrowser.setValue(version);
    }

    @Override
    public void showIpCdn(String ip) {
        deviceIpcdn.setValue(ip);
        // Selected state is set only on this row, after its value changes.
        deviceIpcdn.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        // Only HelpDataEntryView rows are copied; any other view registered with this listener is
        // ignored.
        if (view instanceof HelpDataEntryView) {
            copyToClipboard((HelpDataEntryView) view);
        }
    }

    /**
     * Puts the row's value on the system clipboard as plain text labelled with its title, then
     * shows a toast with a fixed prefix followed by the value. Both getters read the current
     * TextView text, so the copy reflects whatever the last show call set.
     */
    private void copyToClipboard(HelpDataEntryView helpDataEntryView) {
        ClipboardManager clipboard =
                (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip =
                ClipData.newPlainText(helpDataEntryView.getTitle(), helpDataEntryView.getValue());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getContext(),
                "Значение скопировано: " + helpDataEntryView.getValue(), Toast.LENGTH_SHORT).show();
    }
}
