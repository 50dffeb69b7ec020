/*
 * Interface with a single boolean method for handling back presses.
 */
package com.taltaria.quadenex.activities;

public interface BackPressHandler {

    boolean handleBackPress();

}
