/*
 * Carries an in-app notification made of a type, text, display length and optional parameter
 * bundle through a local broadcast inside the app process. Senders build one with create,
 * optionally filling the parameters with buildEpgBundle, and call send, which packs the fields
 * into an Intent under the package-prefixed keys and sends it through LocalBroadcastManager.
 * Receivers rebuild it with fromIntent, which reads the same keys, so both sides depend on those
 * key strings matching.
 */
package com.taltaria.quadenex.view;

import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.QuadenexApp;

public class AppNotification {
	/**
	 * Keys are prefixed with the package name and read QuadenexApp when the class loads, so the
	 * app instance must exist first.
	 */
	public static final String ACTION = QuadenexApp.getInstance().getPackageName() + ".NOTIFICATION";
	public static final String EXTRA_TYPE = QuadenexApp.getInstance().getPackageName() + ".EXTRA_NOTIFICATION_TYPE";
	public static final String EXTRA_TEXT = QuadenexApp.getInstance().getPackageName() + ".EXTRA_NOTIFICATION_TEXT";
	public static final String EXTRA_LENGTH = QuadenexApp.getInstance().getPackageName() + ".EXTRA_NOTIFICATION_LENGTH";
	public static final String EXTRA_PARAMS = QuadenexApp.getInstance().getPackageName() + ".EXTRA_NOTIFICATION_PARAMS";

	private final NotificationType type;
	private final String text;
	/**
	 * Display length: 30000 whenever none is given, and -1 for the empty placeholder made by
	 * fromIntent, which send turns back into 30000.
	 */
	private final int length;
	private final Bundle params;

	private AppNotification(NotificationType type, String text, int length, Bundle params) {
		this.type = type;
		this.text = text;
		this.length = length;
		this.params = params;
	}

	public static Bundle buildEpgBundle(long channelId, long epgId, long startTime) {
		// The capacity of 3 matches the three values put below. These keys are plain strings,
		// without the package prefix used for the extras.
		Bundle bundle = new Bundle(3);
		bundle.putLong("channel_id", channelId);
		bundle.putLong("epg_id", epgId);
		bundle.putLong("start_time", startTime);
        return bundle;
    }

	public static AppNotification fromIntent(Intent intent) {
		final NotificationType type = (NotificationType) intent.getSerializableExtra(EXTRA_TYPE);
		final String text = intent.getStringExtra(EXTRA_TEXT);
		// A missing length extra falls back to 30000, the same default that create uses.
		final int length = intent.getIntExtra(EXTRA_LENGTH, 30000);
        Bundle bundle = intent.getParcelableExtra(EXTRA_PARAMS);

        // Missing or empty text gives a TEXT notification with empty text, length -1 and no
        // params, so any type and bundle that were sent are dropped.
        if (text == null || text.isEmpty())
            return new AppNotification(NotificationType.TEXT, "", -1, null);

		return new AppNotification(type, text, length, bundle);
	}

	public static AppNotification create(NotificationType type, String text, Bundle params) {
		return new AppNotification(type, text, 30000, params);
	}

	public void send() {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_LENGTH, length == -1 ? 30000 : length);
        intent.putExtra(EXTRA_PARAMS, params);
        android.support.v4.content.LocalBroadcastManager.getInstance(QuadenexApp.getInstance()).sendBroadcast(intent);
	}

	public NotificationType getType() {
		return type;
	}
	public String getText() {
		return text;
	}
	public long getLength() {
		return length;
	}
    public Bundle getParams() {
        return params;
    }

    public enum NotificationType {
		TEXT,
		EPG_REMINDER
	}
}
