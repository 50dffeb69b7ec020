/*
 * Declares the JNI entry points into native client libraries and loads those libraries when the
 * class initializes. Any load failure makes class initialization fail with UnsatisfiedLinkError,
 * so no method here can be called in that case. Most methods throw the checked VmxException.
 */
package com.quadenex.viewrightplayer.services;

import com.quadenex.viewrightplayer.exceptions.VmxException;

public class ViewRightWebClientWrap {
    static {
        // The libraries load in this order, so ssl and crypto are already present when the two
        // client libraries that follow are loaded.
        System.loadLibrary("ssl");
        System.loadLibrary("crypto");
        System.loadLibrary("ViewRightWebClient");
        System.loadLibrary("view-right-web-client-wrap");
    }

    public static native int decryptHLS(byte[] data, long length, String algo, String key, byte[] iv) throws VmxException;
    public static native void initializeCommonResources() throws VmxException;

    public static native void setUniqueIdentifier(String userId);
    public static native void setOfflineMode(boolean mode);
    public static native void setVCASCommunicationHandlerSettings(String baseUrl, String folderPath, String packageName) throws VmxException;
    public static native void verifyHandshake(String stUrl) throws VmxException;

    public static native void connectAndProvisionDevice() throws VmxException;
    public static native boolean isDeviceProvisioned(String baseUrl, String folderPath, String serverUUID);
    public static native void setLogging(boolean enable);
    public static native void reset();
    public static native void storeOfflineKey(String offlineKey) throws VmxException;

    public static native void checkVCASConnection() throws VmxException;
}
