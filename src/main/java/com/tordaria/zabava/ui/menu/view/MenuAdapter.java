/*
 * RecyclerView adapter for the menu list that uses one delegate for every row and holds the
 * selected item the delegate reads while binding.
 */
package com.tordaria.zabava.ui.menu.view;

import android.content.Context;

import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.List;

public class MenuAdapter extends com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter<List<MenuItem2>> {

	private MenuItem2 selectedItem;

	public MenuAdapter(Context context, List<MenuItem2> items, ViewPositionListener itemClickListener) {
		delegatesManager.addDelegate(new MenuAdapterDelegate(context, this, itemClickListener));
		setItems(items);
	}

	/**
	 * Only stores the item; the caller must notify the adapter for rows to redraw.
	 */
	public void setSelectedItem(MenuItem2 selectedItem) {
		this.selectedItem = selectedItem;
	}

	public MenuItem2 getSelectedItem() {
		return selectedItem;
	}
}
