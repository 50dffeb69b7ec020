package com.taltaria.quadenex.feedback;

/**
 * Kinds of report ErrorHandler.createReport and collectReport build; each maps to the ErrorType
 * of the same name.
 */
public enum FeedbackType {
    NO_CONTENT_TV,
    NO_SKU
}
