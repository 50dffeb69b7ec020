package com.taltaria.quadenex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.taltaria.quadenex.QuadenexApp;

public class PermissionHelper {

    public static boolean hasStoragePermission()
    {
        Context context = QuadenexApp.getAppContext();
        // Compares the result of ContextCompat.checkSelfPermission for WRITE_EXTERNAL_STORAGE on the application context with
        // PERMISSION_GRANTED.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)  ==  PackageManager.PERMISSION_GRANTED;
    }
}
