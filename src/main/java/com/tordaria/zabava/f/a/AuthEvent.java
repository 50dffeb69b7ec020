package com.tordaria.zabava.f.a;

/**
 * The outcome of one authorisation step, sent to the subscribers of AuthManager.getAuthEvents().
 * message holds the text to show when the step failed, null otherwise.
 */
public class AuthEvent {
    public final AuthType authType;
    public final String message;
    private final boolean success;

    public AuthEvent(AuthType authType, boolean success, String message) {
        this.authType = authType;
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "AuthEvent{" +
                "authType=" + authType +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }
}
