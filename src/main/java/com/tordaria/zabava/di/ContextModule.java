/*
 * Hands back the AnalyticsTracker that AnalyticsProvider.getInstance returns for the given
 * Context, without wrapping or storing it.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsProvider;
import com.taltaria.quadenex.analytics.AnalyticsTracker;

public class ContextModule {
    AnalyticsTracker createQuadenexClient(Context context) {
        return AnalyticsProvider.getInstance(context);
    }

}
