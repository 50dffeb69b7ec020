package com.taltaria.quadenex.fragments;

final class CompletionAction implements rx.b.b_2 {
  private static final CompletionAction instance = new CompletionAction();

  private CompletionAction() {
  }

  public static rx.b.b_2 getInstance() {
    return instance;
  }

  @Override
  public void a(Object o1) {
    // Void has no instances, so only null passes this cast.
    MovieInfoFragment.onCompleted((java.lang.Void) o1);
  }
}
