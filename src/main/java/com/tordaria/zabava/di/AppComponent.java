package com.tordaria.zabava.di;

import com.taltaria.quadenex.QuadenexApp;
import com.tordaria.zabava.di.app.AppModule;
import com.tordaria.zabava.di.app.AppSubcomponent;

public abstract interface AppComponent {
    public abstract void inject(QuadenexApp paramApp);

    /**
     * Takes the app-package AppModule, a different type from AppModule2 here.
     */
    public abstract AppSubcomponent createAppComponent(AppModule paramAppModule);
}
