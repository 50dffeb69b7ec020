package com.taltaria.quadenex;

import android.app.Application;
import android.content.Context;

public class QuadenexApp extends Application {

    private static QuadenexApp instance;

    public static QuadenexApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
