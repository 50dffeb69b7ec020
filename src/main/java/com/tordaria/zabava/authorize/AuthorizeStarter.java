/*
 * Starts the authorization service either with a login and password or with a login and token. It
 * builds the intent through AuthorizeService factory methods and hands it to the context.
 */
package com.tordaria.zabava.authorize;

import android.content.Context;
import android.content.Intent;

import com.taltaria.quadenex.services.AuthorizeService;
import com.taltaria.quadenex.util.PreferencesStore;

public class AuthorizeStarter {

    private Context context;
    private PreferencesStore service;

    public AuthorizeStarter(Context context, PreferencesStore service) {
        this.context = context;
        this.service = service;
    }

    public void authorizeWithLogin(String login, String password){
        Intent intent = AuthorizeService.createInteractiveTvIntent(context, login, password);
        // startService returns right away and the authorization runs in the started service, so
        // its outcome is not known when this method returns.
        context.startService(intent);
    }

    public void authorizeWithToken(String login, String token) {
        Intent i = AuthorizeService.createZabavaPermanentIntent(context, login, token);
        context.startService(i);
    }
}
