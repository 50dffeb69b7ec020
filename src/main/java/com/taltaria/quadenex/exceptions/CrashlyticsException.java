/*
 * Checked base type extended by every other exception class listed alongside it.
 */
package com.taltaria.quadenex.exceptions;

public class CrashlyticsException extends Exception {
}
