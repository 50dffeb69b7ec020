package com.taltaria.quadenex.analytics;

import android.content.Context;

public class AnalyticsProvider {
	
	private static CompositeTracker instance;
	
	/**
	 * Lazily builds the shared tracker that forwards to all analytics services
	 */
	public static AnalyticsTracker getInstance(final Context context) {
		
		// Only the first call's context is used, and contexts from later calls are ignored.
		if (instance == null) {
			instance = new CompositeTracker(context);
				
			// Trackers receive each call in the order they are added here.
			instance.addTracker(new GoogleAnalyticsTracker(context));
			instance.addTracker(new FlurryTracker(context));
			instance.addTracker(new AppsFlyerTracker(context));
		}
		
		return instance;
	}
}
