package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.activities.MainActivity;

/**
 * holds the current activity for dependency injection
 */
public class ActivityHolder {
    /**
     * Public and non-final so that ActivityModule.setActivity can repoint it after the holder has
     * been injected.
     */
    public MainActivity activity;

    public ActivityHolder(MainActivity MainActivity) {
        activity = MainActivity;
    }
}
