/*
 * Display callbacks implemented by HelpFragment; each show method supplies text for one
 * help-screen row, with showDeviceGeo taking two parts.
 */
package com.tordaria.zabava.ui.help.view;

public interface HelpView {
    void showAppVersion(String value);

    void showDeviceGeo(String ipAuth, String ipAuthCountry);

    void showAndroidVersion(String value);

    void applyTitleFromResource();

    void showConnectType(String connectType);

    void showAppealDate(String appealDate);

    void showDeviceIp(String ip);

    void showDeviceUid(String uid);

    void showBrowserVersion(String version);

    void showIpCdn(String ip);
}
