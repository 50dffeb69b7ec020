package com.tordaria.zabava.f.a;

/**
 * What an auth event reports: a silent authorisation of the device, a login by e-mail and token
 * (Zabava), a login by account number and PIN (Interactive TV), or a logout.
 */
public enum AuthType {
    STATE_DEPERSONALIZED,
    STATE_ZABAVA_PERMANENT,
    STATE_INTERACTIVE_TV,
    LOG_OUT
}
