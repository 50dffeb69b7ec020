package com.tordaria.zabava.schedulers;

import rx.f_2;

/**
 * Concrete scheduler pair; other ThreadSwitcher subclasses can supply different ones.
 */
public class AppSchedulers extends ThreadSwitcher {
    @Override
    public f_2 subscribeScheduler() {
        return rx.f.a_2.d();
    }

    @Override
    public f_2 observeScheduler() {
        return rx.a.b.a_2.a();
    }
}
