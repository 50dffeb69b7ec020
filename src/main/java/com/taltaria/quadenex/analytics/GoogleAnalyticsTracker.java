/*
 * Sends screen views and events to Google Analytics through one Tracker, built at construction
 * from the default_tracker XML resource. Every call to trackScreen and trackEvent goes through
 * that same tracker, so the instance field must be set before any hit is sent.
 */
package com.taltaria.quadenex.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import com.tordaria.zabava.R;

/**
 *
 * Google Analytics tracker
 *
 */


public class GoogleAnalyticsTracker extends AnalyticsTracker {

	private Tracker tracker;

	public GoogleAnalyticsTracker(final Context context) {
		super(context);
		initGoogleAnalytics();
	}

	private void initGoogleAnalytics() {
		// Get tracker
		final GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		// Queued hits are dispatched every 15 seconds.
		analytics.setLocalDispatchPeriod(15);
		analytics.setDryRun(true);
		this.tracker = analytics.newTracker(R.xml.default_tracker);
	}

	/**
	 * Track screen as activity
	 * 
	 * @param screen
	 *            screen name
	 */
	@Override
	public void trackScreen(final String screen) {
		// The screen name is set on the tracker itself, so it stays attached to hits sent after
		// this one.
		tracker.setScreenName(screen);
		tracker.send(new ScreenViewBuilder().build());
	}

	/**
	 * Track event
	 * 
	 * @param category
	 *            category
	 * @param action
	 *            action name
	 * @param label
	 *            label
	 * @param value
	 *            value
	 */
	@Override
	public void trackEvent(final String category, final String action, final String label, final long value) {
		final EventBuilder eventBuilder = new EventBuilder();
		eventBuilder.setCategory(category);
		eventBuilder.setAction(action);
		// A null label and the Long.MIN_VALUE sentinel, which the three-argument trackEvent passes
		// when no value is given, are left off the hit, so such an event carries no label or value
		// field.
		if (label != null) {
			eventBuilder.setLabel(label);
		}
		if (value != Long.MIN_VALUE) {
			eventBuilder.setValue(value);
		}
		tracker.send(eventBuilder.build());
	}

}
