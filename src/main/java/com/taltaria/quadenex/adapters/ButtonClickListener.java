/*
 * Click handler for one generated button. It keeps the task that built the button and the button's
 * label, and on click hands both to ButtonSetTask.onItemClicked.
 */
package com.taltaria.quadenex.adapters;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private final ButtonSetTask task;
    private final String label;

    private ButtonClickListener(ButtonSetTask task, String label) {
        this.task = task;
        this.label = label;
    }

    public static View.OnClickListener create(ButtonSetTask task, String label) {
        return new ButtonClickListener(task, label);
    }

    @Override
    public void onClick(View view) {
        task.onItemClicked(label, view);
    }
}
