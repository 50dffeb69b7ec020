/*
 * The app's ThreadSwitcher: work is subscribed on the RxJava IO pool, and results are delivered on
 * the Android main thread.
 */
package com.tordaria.zabava.schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppSchedulers extends ThreadSwitcher {
    @Override
    public Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    @Override
    public Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
