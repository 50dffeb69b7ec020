/*
 * Operations a presenter can call on the multiscreen screen, implemented by MultiScreenFragment:
 * show a device list, toggle the empty layout and the loading bar, show an error toast, and open
 * dialogs.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;

import java.util.List;

public interface MultiScreenView {

    void showDevices(List<ListGroupDevicesResponse.Device> deviceInfo);

    void setEmptyVisible(boolean isVisible);

    void applyTitleFromResource();

    void hideLoading();

    void closeDialog();

    void showDevicesError();

    void showLoading();

}
