package com.taltaria.quadenex.util;

import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.QuadenexApp;

/**
 * Sends the app's data and download state broadcasts (received by DataLoadingActivity and the
 * screens that register for them).
 */
public final class BroadcastUtils {

    private BroadcastUtils() {
    }

    public static void send(String action) {
        send(action, null);
    }

    public static void send(String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        QuadenexApp.getContext().sendBroadcast(intent);
    }
}
