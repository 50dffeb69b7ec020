package com.taltaria.quadenex.feedback;

/**
 * Base of the typed error events in feedback.screens; each one supplies the report's title,
 * message and details.
 */
public abstract class ConnectionEvent implements FeedbackReport {
}
