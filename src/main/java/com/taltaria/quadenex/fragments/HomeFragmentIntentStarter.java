/*
 * IntentCallback that launches each ready intent through the fragment's own startActivity, so the
 * start goes through the fragment rather than a bare context.
 */
package com.taltaria.quadenex.fragments;

import android.content.Intent;

import com.taltaria.quadenex.feedback.IntentCallback;

final class HomeFragmentIntentStarter implements IntentCallback {
  private final HomeFragment fragment;

  private HomeFragmentIntentStarter(final HomeFragment fragment) {
    this.fragment = fragment;
  }

  public static IntentCallback create(final HomeFragment fragment) {
    return new HomeFragmentIntentStarter(fragment);
  }

  @Override
  public void onIntentReady(final Intent intent) {
    fragment.startActivity(intent);
  }
}
