/*
 * Shared Func1 that runs each Response through QuadenexApi.checkSuccess. Successful replies pass
 * through; failures become an error carrying the server's message.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.Response;


final class ResponseUnwrapFunc implements rx.functions.Func1 {
    private static final ResponseUnwrapFunc INSTANCE = new ResponseUnwrapFunc();

    private ResponseUnwrapFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return QuadenexApi.checkSuccess((Response) obj);
    }
}
