package com.taltaria.quadenex.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.taltaria.quadenex.database.model.Epg;

/**
 * Timer thread for programmes that have not started yet: each programme given to enqueue() is
 * reported to the callback, on the callback's handler, once its start time comes. Call start(),
 * then initHandler(), before enqueue(); quit() ends the thread and drops what is still queued.
 */
public class DelayedMessageThread extends HandlerThread {

    /** Told when a queued programme starts. */
    public interface ItemCallback {
        void onItemReady(Epg epg);
    }

    private static final int MESSAGE_ITEM = 1;

    private final Handler callbackHandler;
    private final ItemCallback callback;
    private Handler handler;

    public DelayedMessageThread(Handler callbackHandler, ItemCallback callback) {
        super("DelayedMessageThread");
        this.callbackHandler = callbackHandler;
        this.callback = callback;
    }

    /** Blocks until the thread's looper is ready. */
    public void initHandler() {
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MESSAGE_ITEM) {
                    final Epg epg = (Epg) message.obj;
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onItemReady(epg);
                        }
                    });
                }
            }
        };
    }

    /** A programme that has already started is reported at once. */
    public void enqueue(Epg epg) {
        long delay = epg.getStartDate() != null ? epg.getStartDate().getTime() - System.currentTimeMillis() : 0;
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_ITEM, epg), Math.max(delay, 0));
    }
}
