/*
 * Dialog whose cancel and dismiss listeners are always wrapped, so that after any caller listener
 * runs, a task is posted that lets DialogHelper show the next queued dialog. The constructor
 * installs wrappers around null listeners, so the queue advances even when no listener is set. It
 * also holds an int position that callers set and read.
 */
package com.taltaria.quadenex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.taltaria.quadenex.util.DialogHelper;

public class NotifyingDialog extends Dialog {
    private int position;

    public NotifyingDialog(Context context) {
        super(context);
        setOnDismissListener(null);
        setOnCancelListener(null);
    }

    static void notifyCancel(DialogInterface.OnCancelListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel(dialog);
        }

        // The task is posted rather than run here, so the next dialog is shown only after the
        // current cancel handling returns. new Handler() needs a thread with a Looper, such as the
        // main thread.
        new Handler().post(DialogCancelTask.getInstance());
    }

    static void notifyDismiss(DialogInterface.OnDismissListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }

        new Handler().post(DialogDismissTask.getInstance());
    }

    static void runCancelTask() {
        DialogHelper.getInstance().showNextQueued();
    }

    static void runDismissTask() {
        DialogHelper.getInstance().showNextQueued();
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(CancelListenerWrapper.create(listener));
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(DismissListenerWrapper.create(listener));
    }
}
