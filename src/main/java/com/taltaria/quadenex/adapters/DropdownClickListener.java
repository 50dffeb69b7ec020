/*
 * Click handler bound to one dropdown row. It keeps the adapter and the row's position from
 * binding, and on click calls the adapter's onItemClick with that position and the view.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class DropdownClickListener implements View.OnClickListener {
    private final DropdownAdapter adapter;
    private final int position;

    private DropdownClickListener(DropdownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(DropdownAdapter adapter, int position) {
        return new DropdownClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
