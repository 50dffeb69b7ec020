/*
 * Keeps the current MainActivity and the ActivityHolder built from it, and supplies both, plus an
 * AppRouter, to the graph. createHolder must run before setActivity, because holder stays null
 * until then and setActivity writes through it.
 */
package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

public class ActivityModule {
    private MainActivity activity;
    private ActivityHolder holder;

    public ActivityModule(MainActivity MainActivity) {
        this.activity = MainActivity;
    }

    MainActivity getActivity() {
        return activity;
    }

    AppRouter providePresenter(
            EpgNavigator service, QuadenexQueries database,
            PreferenceStorage repository,
            DialogHelper gateway,
            ActivityHolder holder,
            CallbackList settings,
            FeedbackSender config
    ) {

        // The holder moves from fifth parameter to second argument here to match AppRouter's
        // constructor order.
        return new AppRouter(service, holder, database, repository, gateway, settings, config);
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
        holder.activity = activity;
    }

    ActivityHolder createHolder() {
        // Each call replaces the stored holder, so earlier holders no longer follow setActivity.
        holder = new ActivityHolder(activity);
        return holder;
    }
}
