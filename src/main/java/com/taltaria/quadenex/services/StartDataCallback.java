/*
 * A single shared Action0 that LoadingDataService passes as the completion callback of the full
 * start data load. call() forwards to LoadingDataService.onStartDataLoaded.
 */
package com.taltaria.quadenex.services;

final class StartDataCallback implements rx.functions.Action0 {
    private static final StartDataCallback instance = new StartDataCallback();

    private StartDataCallback() {
    }

    public static rx.functions.Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        LoadingDataService.onStartDataLoaded();
    }
}
