package com.taltaria.quadenex;

/**
 * Build constants a Gradle debug build would generate; no build step here generates them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String VERSION_NAME = "1.0";
}
