package com.taltaria.quadenex.fragments;

/**
 * Stateless, so one shared instance serves every subscription.
 */
final class LoadErrorLogger implements rx.b.b_2 {
    private static final LoadErrorLogger INSTANCE = new LoadErrorLogger();

    private LoadErrorLogger() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a( Object th) {
        // The emitted value must be a Throwable, or the cast throws.
        TvFragment.logGenreError((Throwable) th);
    }
}
