/*
 * Single shared Runnable that NotifyingDialog posts after a dismiss; when the handler runs it,
 * DialogHelper shows the next queued dialog.
 */
package com.taltaria.quadenex.view;

final class DialogDismissTask implements Runnable {
  private static final DialogDismissTask instance = new DialogDismissTask();

  private DialogDismissTask() {}

  public static Runnable getInstance() {
    return instance;
  }

  @Override
  public void run() {
    NotifyingDialog.runDismissTask();
  }
}
