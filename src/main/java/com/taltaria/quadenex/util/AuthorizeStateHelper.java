/*
 * Reads an integer authorize state from PreferencesStore, where an unset state reads as 0, and
 * treats states 2, 3 and 4 as authorized.
 */
package com.taltaria.quadenex.util;

public class AuthorizeStateHelper {

    public static int getAuthorizeState() {
        return PreferencesStore.getInstance().getInt("AUTHORIZE_STATE", 0);
    }

    public static boolean isAuthorized () {
        return (getAuthorizeState() == 2) || (getAuthorizeState() == 3) || (getAuthorizeState() == 4);
    }
}
