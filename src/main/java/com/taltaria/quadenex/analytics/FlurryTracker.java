/*
 * Logs screens and events to Flurry, starting the Flurry agent with logging enabled when it is
 * constructed. Each screen open becomes one event whose name comes from a string resource, with
 * the screen name as its parameter.
 */
package com.taltaria.quadenex.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.tordaria.zabava.R;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Flurry Analytics tracker
 *
 */
public class FlurryTracker extends AnalyticsTracker {

	public FlurryTracker(final Context context) {
		super(context);
		initFlurry();
	}

	private void initFlurry() {
		new FlurryAgent.Builder()
		.withLogEnabled(true)
		.build(context, context.getString(R.string.flurry_key));
	}

	@Override
	public void trackScreen(String screen) {
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(context.getString(R.string.analytics_screen), screen);
		FlurryAgent.logEvent(context.getString(R.string.analytics_event_screen_open), parameters);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {		
		// The action becomes the Flurry event name, and category and label travel as parameters.
		// Value is added only when the caller supplied one: 42 is sent as "42", and the
		// Long.MIN_VALUE sentinel from the three-argument trackEvent is left out.
		final Map<String, String> parameters = new HashMap<>();
		parameters.put("Category", category);
		parameters.put("Label", label);
		if (value != Long.MIN_VALUE) {
			parameters.put("Value", Long.toString(value));
		}

		FlurryAgent.logEvent(action, parameters);
	}


}
