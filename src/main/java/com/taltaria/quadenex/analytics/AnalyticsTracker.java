package com.taltaria.quadenex.analytics;

import android.content.Context;
import android.content.res.Resources;

/**
 * Helper class for analytics trackers
 * 
 */

public abstract class AnalyticsTracker {

	protected final Context context;
	private final Resources resources;

	public AnalyticsTracker(final Context context) {
		this.context = context;
		// Resources are fetched once, so context must be non-null at construction.
		this.resources = context.getResources();
	}

	/**
	 * Simple wrapper for category, action and label resources
	 * 
	 * @param categoryRes
	 * @param actionRes
	 * @param label
	 */
	public void trackEventByResource(final int categoryRes, final int actionRes, final String label) {
		// An unknown resource id throws Resources.NotFoundException before anything is tracked.
		final String category = resources.getString(categoryRes);
		final String action = resources.getString(actionRes);
		trackEvent(category, action, label);
	}

	/**
	 * Track screen opening
	 * 
	 * @param screen
	 *            screen name
	 */
	public abstract void trackScreen(final String screen);

	/**
	 * Track event
	 * 
	 * @param category
	 * @param action
	 * @param label
	 */
	public void trackEvent(final String category, final String action, final String label) {
		// Long.MIN_VALUE marks "no value", and subclasses drop it, so that number can never be
		// sent as a real value.
		trackEvent(category, action, label, Long.MIN_VALUE);
	}

	/**
	 * Track event
	 * 
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 */
	public abstract void trackEvent(final String category, final String action, final String label, final long value);

}
