/*
 * An unchecked exception that only carries a message, with no cause constructor.
 */
package com.quadenex.viewrightplayer.exceptions;

public class PlayerIsNotInitializedException extends RuntimeException {
    public PlayerIsNotInitializedException(String message) {
        super(message);
    }
}
