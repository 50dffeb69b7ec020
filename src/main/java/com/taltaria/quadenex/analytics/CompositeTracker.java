/*
 * Passes each screen and event call to every tracker registered through addTracker, in the order
 * they were added. Calls go straight through, so an exception from one tracker stops the trackers
 * after it from getting that call.
 */
package com.taltaria.quadenex.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Allows multiple trackers to work
 *
 */
public class CompositeTracker extends AnalyticsTracker {

	private List<AnalyticsTracker> trackers = new ArrayList<>();

	public CompositeTracker(final Context context) {
		super(context);
	}

	/**
	 * Add any tracker
	 * 
	 * @param tracker
	 *            any tracker
	 */
	public void addTracker(final AnalyticsTracker tracker) {
		// Duplicates are not checked, so a tracker added twice receives each call twice.
		trackers.add(tracker);
	}

	@Override
	public void trackScreen(String screen) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.trackScreen(screen);
		}
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.trackEvent(category, action, label, value);
		}
	}

}
