/*
 * Answers connectivity questions from ConnectivityManager's active network: whether any network is
 * connected, and whether it is Wi-Fi, Ethernet, mobile, or mobile on LTE. Every check reads the
 * active network again through getActiveNetwork. Several public methods are aliases of others.
 * isOnline and isConnected take the context from QuadenexApp, and the rest take the caller's
 * Context.
 */
package com.taltaria.quadenex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taltaria.quadenex.QuadenexApp;

/**
 * Questions about the device's current network connection, answered from the active network.
 */
public final class NetworkUtils {

    /**
     * Only static methods, so no instances.
     */
    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null, which every caller treats as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static boolean isConnectedOfType(Context context, int type) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the active network's type is compared, so with both Wi-Fi and mobile up, only the
        // active one matches.
        return info != null && info.isConnected() && info.getType() == type;
    }

    /**
     * True while some network is connected.
     */
    public static boolean isOnline() {
        NetworkInfo info = getActiveNetwork(QuadenexApp.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isOnline();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    /**
     * Wi-Fi or a wired network counts as Wi-Fi here.
     */
    public static boolean isWifiConnected(Context context) {
        return isConnectedOfType(context, ConnectivityManager.TYPE_WIFI)
                || isConnectedOfType(context, ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnectedOfType(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Wi-Fi (or wired) or a mobile connection on LTE.
     */
    public static boolean isWifiOrLte(Context context) {
        if (isWifiConnected(context)) {
            return true;
        }
        // The active network is read a second time here. A mobile network on any subtype other
        // than LTE gives false.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }
}
