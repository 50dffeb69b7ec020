/*
 * Shared RxJava Action1 that passes every received value to PurchaseManager.ignoreResult.
 */
package com.taltaria.quadenex.util;

final class ProcessResultAction implements rx.functions.Action1 {
    private static final ProcessResultAction INSTANCE = new ProcessResultAction();

    private ProcessResultAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        PurchaseManager.ignoreResult(obj);
    }
}
