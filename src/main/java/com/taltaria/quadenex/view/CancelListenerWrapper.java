/*
 * Wraps a caller's cancel listener so that cancelling a NotifyingDialog first runs that listener,
 * if it is non-null, and then, through NotifyingDialog.notifyCancel, posts the step that shows the
 * next queued dialog.
 */
package com.taltaria.quadenex.view;

import android.content.DialogInterface;

final class CancelListenerWrapper implements DialogInterface.OnCancelListener {
  private final DialogInterface.OnCancelListener listener;

  private CancelListenerWrapper(DialogInterface.OnCancelListener listener) {
    this.listener = listener;
  }

  public static DialogInterface.OnCancelListener create(DialogInterface.OnCancelListener listener) {
    return new CancelListenerWrapper(listener);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    NotifyingDialog.notifyCancel(listener, dialog);
  }
}
