package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.Response;


final class ResponseUnwrapFunc implements rx.b.f {
    private static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

    private ResponseUnwrapFunc() {
    }

    public static rx.b.f getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return QuadenexApi.checkSuccess((Response) obj);
    }
}
