/*
 * Operations the channels presenter drives on its screen: filling and showing the list, the error,
 * empty and loading states, favourite moves and snackbars, and the filter button's count and
 * visibility.
 */
package com.tordaria.zabava.ui.mychannels.view;

import com.taltaria.quadenex.database.model.Channel2;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;

import java.util.List;

public interface MyChannelsView {
    void setChannels(List<MyChannelsItem> channelItems);

    void showChannels();

    void showError(Throwable throwable);

    void notifyItemChanged(int index);

    void setNoChannelsVisible(boolean visible);

    void applyTitleFromResource();

    void showFavouriteSnackbar(Channel2 channel);

    void showNotAvailableDialog();

    void moveFavourite(Channel2 channel2, int from);

    void onFavouriteToggled(Channel2 channel);

    void setFilterCount(int count);

    void setFilterVisible(boolean visible);
}
