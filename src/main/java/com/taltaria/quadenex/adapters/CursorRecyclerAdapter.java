/*
 * Base RecyclerView adapter backed by a database Cursor, keyed by its "_id" column; subclasses
 * supply only bindView for the row the cursor has been moved to. A DataSetObserver sits on
 * whichever cursor is current. It keeps dataValid in step with the cursor's changed and
 * invalidated signals and triggers a full refresh on each.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;
    private DataSetObserver changeObserver;
    protected Context context;

    public CursorRecyclerAdapter(Context context, Cursor c) {
        this.context = context;
        this.cursor = c;
        dataValid = c != null;
        // getColumnIndex yields -1 if there is no _id column, whereas swapCursor uses
        // getColumnIndexOrThrow and throws in that case.
        rowIdColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        changeObserver = new CursorDataSetObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(changeObserver);
        }
    }

    public void changeCursor(Cursor cursor) {
        // swapCursor returns null when the same cursor is passed again, so the current cursor is
        // never closed here.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public abstract void bindView(VH viewHolder, Cursor cursor, int position);

    /**
     * Unlike changeCursor, hands the old cursor back unclosed, leaving the caller to close it. The
     * observer moves from the old cursor to the new one.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null && changeObserver != null) {
            oldCursor.unregisterDataSetObserver(changeObserver);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (changeObserver != null) {
                cursor.registerDataSetObserver(changeObserver);
            }
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        // Zero while there is no cursor or after it reported invalidation, so the list shows no
        // rows.
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Moves the shared cursor to the row and reads its _id; returns 0 if the row cannot be
        // reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // bindView relies on the cursor already sitting on this row.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindView(holder, cursor, position);
    }

    /**
     * <p>Always enables stable ids; the <code>hasStableIds</code> parameter is ignored.</p>
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    private class CursorDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }

}
