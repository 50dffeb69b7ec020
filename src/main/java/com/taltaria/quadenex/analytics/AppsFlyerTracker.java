/*
 * Starts AppsFlyer tracking as soon as it is constructed, using the key from the appsflyer_key
 * string resource; its screen and event methods send nothing.
 */
package com.taltaria.quadenex.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.tordaria.zabava.R;

/**
 * 
 * AppsFlyer Analytics tracker
 *
 */
public class AppsFlyerTracker extends AnalyticsTracker {

	public AppsFlyerTracker(final Context context) {
		super(context);
		initAppsFlyer();
	}
	
	private void initAppsFlyer() {
		// The context handed to the constructor must be the Application object itself, or this
		// cast throws ClassCastException.
		AppsFlyerLib.getInstance().startTracking((Application) context, context.getString(R.string.appsflyer_key));
	}

	@Override
	public void trackScreen(String screen) {
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
	}

}
