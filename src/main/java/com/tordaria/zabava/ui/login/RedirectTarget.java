/*
 * Where AppRouter sends the user after a successful login.
 */
package com.tordaria.zabava.ui.login;

public enum RedirectTarget {
    NONE,
    MULTI_SCREEN
}
