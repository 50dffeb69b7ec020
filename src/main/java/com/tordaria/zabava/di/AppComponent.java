/*
 * Injects QuadenexApp and, from an AppModule, creates the di.app AppComponent, a different type
 * with this same simple name.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.QuadenexApp;
import com.tordaria.zabava.di.app.AppModule;

public abstract interface AppComponent {
    public abstract void inject(QuadenexApp paramApp);

    public abstract com.tordaria.zabava.di.app.AppComponent createAppComponent(AppModule paramAppModule);
}
