package com.taltaria.quadenex.activities;

import java.lang.invoke.LambdaForm$Hidden;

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
    @LambdaForm$Hidden
    public void a(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
