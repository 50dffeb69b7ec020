/*
 * Shared stateless Rx callback that casts each emission to Void and forwards it to the static
 * MovieInfoFragment.onMediaPositionsSaved.
 */
package com.taltaria.quadenex.fragments;

final class CompletionAction implements rx.functions.Action1 {
  private static final CompletionAction instance = new CompletionAction();

  private CompletionAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object o1) {
    MovieInfoFragment.onMediaPositionsSaved((java.lang.Void) o1);
  }
}
