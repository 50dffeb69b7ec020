/*
 * Links one selectable view holder, held weakly, to an Observable that broadcasts the selected
 * position as an Integer. On each update in single-selection mode, the holder is marked selected
 * only when its own position equals the broadcast one. In the other mode it is always cleared.
 * Once the holder has been collected, the observer unregisters itself.
 */
package com.quadenex.viewrightplayer.ui.utils;

import com.quadenex.viewrightplayer.ui.adapter.SelectableItemAdapter.SelectableViewHolder;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Observer for ViewHolder selection
 */
public class SelectionObserver implements Observer {

    /**
     * The weak reference does not keep the holder alive while the observable still lists this
     * observer.
     */
    private final WeakReference<SelectableViewHolder> listenerRef;
    private int position;
    private boolean singleSelection;

    public SelectionObserver(SelectableViewHolder listener, int position, boolean singleSelection) {
        listenerRef = new WeakReference<>(listener);
        this.position = position;
        this.singleSelection = singleSelection;
    }

    public SelectableViewHolder getListener() {
        return listenerRef.get();
    }

    @Override
    public void update(Observable observable, Object selectedPositionObject) {
        // The argument must be a non-null Integer, because the cast unboxes it and would throw on
        // null or on another type.
        int selectedPosition = (int) selectedPositionObject;
        SelectableViewHolder listener = listenerRef.get();

        if (listener != null) {
            if (singleSelection) {
                listener.applySelectedState(position == selectedPosition);
            } else {
                listener.applySelectedState(false);
            }
        } else {
            // The holder is gone, so this observer drops itself and is not notified again.
            observable.deleteObserver(this);
        }
    }
}
