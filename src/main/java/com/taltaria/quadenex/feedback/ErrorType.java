package com.taltaria.quadenex.feedback;

/**
 * Kinds of error ErrorHandler.createScreen turns into an event.
 */
public enum ErrorType {
    NO_CONTENT_FILM,
    NO_CONTENT_TV,
    NO_SKU,
    TV_CHANNELS_LOAD_ERROR
}
