/*
 * Single shared Runnable that NotifyingDialog posts after a cancel; running it asks DialogHelper
 * to show the next queued dialog.
 */
package com.taltaria.quadenex.view;

final class DialogCancelTask implements Runnable {
  private static final DialogCancelTask instance = new DialogCancelTask();

  private DialogCancelTask() {}

  public static Runnable getInstance() {
    return instance;
  }

  @Override
  public void run() {
    NotifyingDialog.runCancelTask();
  }
}
