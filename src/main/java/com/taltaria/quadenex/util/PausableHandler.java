/*
 * Between pause2 and resume, keeps copies of the messages the subclass chooses to keep and drops
 * the rest. resume sends the kept messages again in arrival order.
 */
package com.taltaria.quadenex.util;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public abstract class PausableHandler extends Handler {

    private boolean paused;

    protected final Vector<Message> pendingMessages = new Vector<>();

    protected abstract boolean shouldStore(Message msg);

    public final void resume() {
        paused = false;
        timber.log.Timber.d("pauseHandler resumed, there are %d messages in buffer", pendingMessages.size());
        // Each stored message goes back through this handler's queue and reaches handleMessage
        // again. If pause2 is called before it is delivered, shouldStore decides once more whether
        // to keep it.
        while (pendingMessages.size()>0) {
            Message msg = pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            sendMessage(msg);
        }
    }

    public final void pause2()
    {
        timber.log.Timber.d("pauseHandler paused");
        paused = true;
    }

    protected abstract void processMessage(Message msg);

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            timber.log.Timber.d("message arrived while paused");
            if (shouldStore(msg)) {
                // A copy is needed because the looper recycles the delivered Message after
                // handleMessage returns.
                Message dMsg = new Message();
                dMsg.copyFrom(msg);

                pendingMessages.add(dMsg);
                timber.log.Timber.d("message stored");
            }
        } else {
            processMessage(msg);
            timber.log.Timber.d("message processed");
        }
    }
}
