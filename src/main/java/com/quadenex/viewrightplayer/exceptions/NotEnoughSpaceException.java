/*
 * A checked IOException whose message is always the fixed text "Not enough space".
 */
package com.quadenex.viewrightplayer.exceptions;

import java.io.IOException;

public class NotEnoughSpaceException extends IOException {
    public NotEnoughSpaceException() {
        super("Not enough space");
    }
}
