package com.taltaria.quadenex.feedback;

/**
 * Text of a support report, as FeedbackSender puts it into the message.
 */
public interface FeedbackReport {
    String getTitle();

    String getMessage();

    String getDetails();

    boolean isFatal();

    boolean isReportable();
}
