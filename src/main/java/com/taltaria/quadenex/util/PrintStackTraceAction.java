package com.taltaria.quadenex.util;

/**
 * Prints to standard error. An argument that is not a Throwable throws ClassCastException.
 */
final class PrintStackTraceAction implements rx.b.b_2 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
