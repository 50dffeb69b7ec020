package com.taltaria.quadenex.analytics;

import android.content.Context;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.f.a_2;
import com.google.android.gms.analytics.f.d_2;
import com.google.android.gms.analytics.i;
import com.tordaria.zabava.R;

/**
 *
 * Google Analytics tracker
 *
 */


public class GoogleAnalyticsTracker extends AnalyticsTracker {

	private i tracker;

	public GoogleAnalyticsTracker(final Context context) {
		super(context);
		initGoogleAnalytics();
	}

	private void initGoogleAnalytics() {
		// Get tracker
		final e_2 analytics = e_2.a(context);
		analytics.b(15);
		analytics.b(true);
		// Configured from the default_tracker XML resource.
		this.tracker = analytics.a(R.xml.default_tracker);
	}

	/**
	 * Track screen as activity
	 * 
	 * @param screen
	 *            screen name
	 */
	@Override
	public void trackScreen(final String screen) {
		tracker.a(screen);
		tracker.a(new d_2().a());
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
		final a_2 eventBuilder = new a_2();
		eventBuilder.a(category);
		eventBuilder.b(action);
		// A null label is left unset rather than sent.
		if (label != null) {
			eventBuilder.c(label);
		}
		// Long.MIN_VALUE comes from the three-argument trackEvent and means no value, so nothing
		// is attached.
		if (value != Long.MIN_VALUE) {
			eventBuilder.a(value);
		}
		tracker.a(eventBuilder.a());
	}

}
