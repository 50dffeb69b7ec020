/*
 * Shared, stateless Action1 that casts each item to Throwable and prints its stack trace to
 * standard error. A null item throws NullPointerException.
 */
package com.taltaria.quadenex.activities;


final class ThrowableLoggingAction implements rx.functions.Action1 {
    private static final ThrowableLoggingAction INSTANCE;

    private ThrowableLoggingAction() {
    }

    static {
        INSTANCE = new ThrowableLoggingAction();
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
