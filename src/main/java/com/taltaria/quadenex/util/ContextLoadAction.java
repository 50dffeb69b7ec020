package com.taltaria.quadenex.util;

import android.content.Context;

/**
 * Casts its argument to rx.Subscriber and passes it, with the stored context, to CatalogLoader.loadNames.
 */
final class ContextLoadAction implements rx.Observable.OnSubscribe {

    private final Context context;

    private ContextLoadAction(Context context) {
        this.context = context;
    }

    public static rx.Observable.OnSubscribe create(Context context) {
        return new ContextLoadAction(context);
    }

    @Override
    public void call(Object obj) {
        CatalogLoader.loadNames(context, (rx.Subscriber) obj);
    }
}
