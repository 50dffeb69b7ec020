/*
 * Callbacks for showing a list of app items or an error.
 */
package com.tordaria.zabava.ui.apps.view;

import com.tordaria.zabava.model.apps.AppItem;

import java.util.List;

public interface AppsView {

    void showError(Throwable throwable);

    void showItems(List<AppItem> items);

}
