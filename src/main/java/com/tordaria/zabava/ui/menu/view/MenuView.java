/*
 * Operations the menu presenter uses to push the selected item and item lists to its view.
 */
package com.tordaria.zabava.ui.menu.view;

import java.util.List;

public interface MenuView {
	void setSelectedItem(MenuItem2 menuItem);
	void setItems(List<MenuItem2> items);
	void insertItems(List<MenuItem2> items, int positionStart, int itemCount);
	void removeItems(List<MenuItem2> items, int positionStart, int itemCount);
}
