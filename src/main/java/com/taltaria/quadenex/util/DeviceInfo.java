package com.taltaria.quadenex.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.services.AuthorizeService;
import com.tordaria.zabava.R;
import com.tordaria.zabava.util.SnackbarHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * What the app knows of the device it runs on: its uid (the id the service knows the device by),
 * its kind (phone, tablet, TV) and its system and network details.
 */
public final class DeviceInfo {

    /**
     * The device type the service is told in every request.
     */
    private static final String PLATFORM = "ANDROID";
    private static final String KEY_UID = "device_uid";
    /**
     * Set while the uid is one typed on the developer page instead of the generated one.
     */
    private static final String KEY_UID_SET_BY_HAND = "device_uid_set_by_hand";
    private static final String NO_MAC_ADDRESS = "02:00:00:00:00:00";

    private DeviceInfo() {
    }

    private static Context getContext() {
        return QuadenexApp.getContext();
    }

    /**
     * The uid is made once, on the first call, and kept until resetUid changes it.
     */
    public static synchronized String getOrCreateUid() {
        PreferencesStore store = PreferencesStore.getInstance();
        String uid = store.getString(KEY_UID, null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            store.setString(KEY_UID, uid);
        }
        return uid;
    }

    /**
     * Stores the typed uid; an empty one drops it, so a new uid is made on the next call. The
     * device then authorises again under its new uid.
     */
    public static synchronized void resetUid(String uid, FragmentActivity activity) {
        PreferencesStore store = PreferencesStore.getInstance();
        if (TextUtils.isEmpty(uid)) {
            store.remove(KEY_UID);
            store.setBoolean(KEY_UID_SET_BY_HAND, false);
        } else {
            store.setString(KEY_UID, uid);
            store.setBoolean(KEY_UID_SET_BY_HAND, true);
        }
        activity.startService(AuthorizeService.createAuthorizeIntent(activity, false));
    }

    /**
     * Reminds that the device runs under a uid typed by hand; shows nothing otherwise.
     */
    public static void showUidSnackbar(ImageView anchor) {
        if (anchor != null && PreferencesStore.getInstance().getBoolean(KEY_UID_SET_BY_HAND, false)) {
            SnackbarHelper.make(anchor, "UID: " + getOrCreateUid()).show();
        }
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrowserVersion() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" without one.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.w(e, "getIpAddress");
        }
        return "";
    }

    /**
     * The Wi-Fi interface's hardware address, or the placeholder the system gives when it hides
     * it.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            timber.log.Timber.w(e, "getMacAddress");
        }
        return NO_MAC_ADDRESS;
    }

    /**
     * "WIFI", "MOBILE" and so on for the active network, "" when there is none.
     */
    public static String getNetworkTypeName() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isTablet() {
        return getContext().getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isTv() {
        return isTelevision(getContext());
    }

    public static boolean isPhone() {
        return !isTablet() && !isTv();
    }

    /**
     * Phones and tablets narrower than 720dp.
     */
    public static boolean isNotBigTablet() {
        return getContext().getResources().getConfiguration().smallestScreenWidthDp < 720;
    }

    public static boolean isPortrait(FragmentActivity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTelevision(FragmentActivity activity) {
        return isTelevision((Context) activity);
    }

    private static boolean isTelevision(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isAutoRotateEnabled(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
