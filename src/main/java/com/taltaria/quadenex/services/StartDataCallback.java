package com.taltaria.quadenex.services;

/**
 * Stateless singleton callback for LoadStartData. It forwards to
 * LoadingDataService.onStartDataLoaded.
 */
final class StartDataCallback implements rx.b.a_2 {
    private static final StartDataCallback instance = new StartDataCallback();

    private StartDataCallback() {
    }

    public static rx.b.a_2 getInstance() {
        return instance;
    }

    @Override
    public void a() {
        LoadingDataService.onStartDataLoaded();
    }
}
