/*
 * Returns wall-clock time in milliseconds since the Unix epoch through an instance method.
 */
package com.tordaria.zabava.util;

/**
 * Real clock
 */
public class Clock {

    public long currentTime() {
        return System.currentTimeMillis();
    }

}
