package com.taltaria.quadenex.activities;


final class ThrowableLoggingAction implements rx.b.b_2 {
    private static final ThrowableLoggingAction INSTANCE;

    private ThrowableLoggingAction() {
    }

    static {
        INSTANCE = new ThrowableLoggingAction();
    }

    public static rx.b.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
