/*
 * Callbacks the device presenter drives: three fill the screen and two report the outcome of a
 * delete.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

public interface DeviceInfoView {

    void showUid(String uid);

    void setRemoveButtonHidden(boolean hidden);

    void showName(String name);

    void onDeleteSuccess();

    void onDeleteError();
}
