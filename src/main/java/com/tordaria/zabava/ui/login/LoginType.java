/*
 * Chooses the credential form and which authorize call the presenter makes.
 */
package com.tordaria.zabava.ui.login;

public enum LoginType {
    EMAIL,
    ACCOUNT
}
