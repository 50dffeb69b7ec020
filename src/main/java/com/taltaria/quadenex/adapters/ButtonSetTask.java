/*
 * Builds one button view per label in two steps. doInBackground inflates controller.layoutRes once
 * per label into a map keyed by label. onPostExecute then empties the controller's container and
 * adds the views back in that order. Each view gets its label on R.id.button1 and a
 * ButtonClickListener, which routes clicks through onItemClicked to the controller's listener.
 */
package com.taltaria.quadenex.adapters;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordaria.zabava.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

class ButtonSetTask extends AsyncTask<Object, Object, Object> {

    final ButtonSetController controller;

    ButtonSetTask(ButtonSetController controller) {
        this.controller = controller;
    }

    @Override
    protected void onPreExecute() {
    }

    final void onItemClicked(String button, View view) {
        controller.listener.onButtonClick(button);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        List<String> items = (List) objects[0];
        // A LinkedHashMap keeps the labels' order. A repeated label keeps its first slot but only
        // its last inflated view, so ["A","B","A"] yields two buttons, A then B.
        HashMap<String, View> views = new LinkedHashMap<>();

        LayoutInflater inflater = LayoutInflater.from(controller.context);

        for (String item : items) {
            View view = inflater.inflate(controller.layoutRes, null);
            views.put(item, view);
        }

        return views;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Clearing first means each run replaces the buttons of an earlier run rather than adding
        // to them.
        controller.container.removeAllViews();
        final HashMap<String, View> views = (HashMap<String, View>) result;
        for (String item : views.keySet()) {

            View view = views.get(item);
            TextView button = (TextView) view.findViewById(R.id.button1);
            button.setText(item);

            button.setOnClickListener(ButtonClickListener.create(this, item));


            controller.container.addView(view);
        }
        controller.container.invalidate();
    }
}
