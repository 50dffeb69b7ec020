/*
 * Checked exception with no fields, catchable as a CrashlyticsException.
 */
package com.taltaria.quadenex.exceptions;

public class JsonConversionException extends CrashlyticsException {
}
