/*
 * Holds the label list for a LinearSetLayout and rebuilds its buttons from it. Each setData call
 * stores the list and starts a fresh ButtonSetTask, which reads this object's context, layoutRes,
 * container and listener fields directly. The layout calls onLayoutChanged to redo the build with
 * the stored labels.
 */
package com.taltaria.quadenex.adapters;

import android.content.Context;

import com.taltaria.quadenex.view.LinearSetLayout;

import java.util.ArrayList;
import java.util.List;

public class ButtonSetController implements LinearSetLayout.LinearSetAdapter {
    private List<String> items = new ArrayList<>();

    Context context;

    LinearSetLayout container;
    OnButtonClickListener listener;

    int layoutRes;

    /**
     * Leaves container and listener null. Both must be set before a started task finishes or a
     * button is clicked.
     */
    public ButtonSetController(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public ButtonSetController(Context context, LinearSetLayout container, int layoutRes, OnButtonClickListener listener) {
        this(context, layoutRes);
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onLayoutChanged() {
        setData(items);
    }

    public void setData(List<String> items) {
        timber.log.Timber.d("setData itemObjects.size %d", items.size());
        this.items = items;
        (new ButtonSetTask(this)).execute(items);
    }

    public interface OnButtonClickListener {
        void onButtonClick(String button);
    }
}
