package com.taltaria.quadenex.util;

import android.content.Context;

/**
 * Casts its argument to rx.i and passes it, with the stored context, to CatalogLoader.loadNames.
 */
final class ContextLoadAction implements rx.c_2.a_2 {

    private final Context context;

    private ContextLoadAction(Context context) {
        this.context = context;
    }

    public static rx.c_2.a_2 create(Context context) {
        return new ContextLoadAction(context);
    }

    @Override
    public void a(Object obj) {
        CatalogLoader.loadNames(context, (rx.i) obj);
    }
}
