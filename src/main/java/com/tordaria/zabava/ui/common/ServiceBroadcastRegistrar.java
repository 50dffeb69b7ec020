/*
 * Registers a single BroadcastReceiver on the given Context for a fixed set of eight action
 * strings, and passes every broadcast that reaches it to an IntentListener. Calls to register and
 * unregister are made in pairs by the caller. unregister also works when the receiver was never
 * registered.
 */
package com.tordaria.zabava.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ServiceBroadcastRegistrar {
    private final Context context;
    private final ServiceBroadcastRegistrar.IntentListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null listener is allowed; broadcasts are then received and dropped.
            if (listener != null) {
                listener.onBroadcastReceived(intent);
            }
        }
    };

    public ServiceBroadcastRegistrar(Context context, ServiceBroadcastRegistrar.IntentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        // Only these actions reach onReceive, so a new broadcast action has to be added here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PURCHASED_VIDEOS_LOADED");
        intentFilter.addAction("LIST_SERVICES_LOADED");
        intentFilter.addAction("BROADCAST_CHANNELS_LOADED");
        intentFilter.addAction("PURCHASED_STATE");
        intentFilter.addAction("LOADING_STATE");
        intentFilter.addAction("NEXT_DOWNLOAD");
        intentFilter.addAction("LOADING_CANCEL");
        intentFilter.addAction("LOADING_DATA_FINISHED");

        context.registerReceiver(receiver, intentFilter);
    }

    public void unregister() {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so catching it lets unregister be called any number of times.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // the receiver was not registered
        }
    }

    public interface IntentListener {
        void onBroadcastReceived(Intent intent);
    }
}
