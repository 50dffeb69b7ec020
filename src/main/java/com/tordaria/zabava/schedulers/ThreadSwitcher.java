package com.tordaria.zabava.schedulers;

import rx.c_2;
import rx.f_2;

/**
 * Helper class which uses a transformer to apply scheduler threads.
 */
public abstract class ThreadSwitcher {
    public abstract f_2 subscribeScheduler();
    public abstract f_2 observeScheduler();

    /**
     * The schedulers are read each time the transformer is applied, not when it is created.
     */
    public <T> c_2.c_3<T, T> threadTransformer() {
        return observable -> applyThreads(observable);
    }

    final c_2 applyThreads(c_2 observable) {
        return observable
                .b(subscribeScheduler())
                .a(observeScheduler());
    }
}
