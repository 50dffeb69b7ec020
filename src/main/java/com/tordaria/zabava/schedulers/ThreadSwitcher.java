/*
 * Subclasses pick two schedulers, and applyThreads binds them to an observable. subscribeOn sets
 * where subscription and upstream work run, and observeOn sets where downstream receives items.
 */
package com.tordaria.zabava.schedulers;

import rx.Observable;
import rx.Scheduler;

/**
 * Helper class which uses a transformer to apply scheduler threads.
 */
public abstract class ThreadSwitcher {
    public abstract Scheduler subscribeScheduler();
    public abstract Scheduler observeScheduler();

    /**
     * Lets callers apply both schedulers with compose() while keeping the element type.
     */
    public <T> Observable.Transformer<T, T> threadTransformer() {
        return observable -> applyThreads(observable);
    }

    /**
     * The schedulers are fetched anew on each call, so the subclass decides them at apply time.
     */
    final Observable applyThreads(Observable observable) {
        return observable
                .subscribeOn(subscribeScheduler())
                .observeOn(observeScheduler());
    }
}
