/*
 * Wraps a caller's dismiss listener so that dismissing a NotifyingDialog runs that listener when
 * it is non-null and then, via NotifyingDialog.notifyDismiss, posts a task that shows the next
 * queued dialog. A null listener is wrapped as well.
 */
package com.taltaria.quadenex.view;

import android.content.DialogInterface;

final class DismissListenerWrapper implements DialogInterface.OnDismissListener {
  private final DialogInterface.OnDismissListener listener;

  private DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
    this.listener = listener;
  }

  public static DialogInterface.OnDismissListener create(DialogInterface.OnDismissListener listener) {
    return new DismissListenerWrapper(listener);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    NotifyingDialog.notifyDismiss(listener, dialog);
  }
}
