/*
 * Keeps Listener objects in insertion order and sends two kinds of events to each:
 * onSessionRefresh and onMenuUpdated with a MenuItem2.
 */
package com.tordaria.zabava.util;

import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.LinkedList;
import java.util.List;

public class CallbackList {

    private List<Listener> listeners = new LinkedList<>();

    /**
     * Despite its name, this calls onSessionRefresh on every listener.
     */
    public void notifyDestroy() {
        for (Listener listener : listeners) {
            listener.onSessionRefresh();
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addListener(Listener l) {
        this.listeners.add(l);
    }

    public void notifyMenuUpdated(MenuItem2 menu) {
        for (Listener listener : listeners) {
            listener.onMenuUpdated(menu);
        }
    }

    /**
     * Removes only the first matching occurrence.
     */
    public void removeListener(Listener l) {
        this.listeners.remove(l);
    }

    public interface Listener {
        void onSessionRefresh();

        void onMenuUpdated(MenuItem2 menu);
    }

}
