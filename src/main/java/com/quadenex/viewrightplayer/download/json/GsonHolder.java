/*
 * Holds one shared Gson instance that subclasses in this package reach through getGson().
 */
package com.quadenex.viewrightplayer.download.json;

import com.google.gson.Gson;

class GsonHolder {
    private static final Gson gson = new Gson();

    protected static Gson getGson() {
        return gson;
    }
}
