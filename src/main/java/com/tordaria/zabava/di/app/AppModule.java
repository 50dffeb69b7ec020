/*
 * Empty class with no fields or methods, so it supplies nothing.
 */
package com.tordaria.zabava.di.app;

public class AppModule {
}
