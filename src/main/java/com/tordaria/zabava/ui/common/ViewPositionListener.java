/*
 * Callback for a click on an item view, reporting the view and its position.
 */
package com.tordaria.zabava.ui.common;

import android.view.View;

public interface ViewPositionListener {
    void onItemClick(View view, int position);
}
