/*
 * Drives the my-channels screen: on creation it clears the genre filter selection or restores a
 * saved one, then registers a restartable load under id 2 that fetches the channel list, filtered
 * by genres when any are selected, and hands it to the view with the count of selected filters.
 * When the list comes back empty it registers a broadcast listener, and a channels-loaded intent
 * restarts the load. Each emission of the favourite-channels stream also restarts it. Favourite
 * toggles update the view at once and are flipped back if the repository call fails.
 */
package com.tordaria.zabava.ui.mychannels.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mychannels.MyChannelsMapper;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.ServiceBroadcastRegistrar;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsFragment;
import com.tordaria.zabava.ui.mychannels.view.MyChannelsView;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class MyChannelsPresenter extends ViewBindingPresenter<MyChannelsView> {

    private ServiceBroadcastRegistrar loadingHelper;
    private final ThreadSwitcher dataManager;
    private final AppRouter router;
    private MyChannelsMapper interactor;
    private FavouritesRepository favouritesManager;
    private FilterHelper filterInteractor;
    /**
     * Copy of the last applied selection, passed to the filter screen by showFilter and written to
     * the bundle by onSave.
     */
    private ArrayList<FilterGroup> selectedFilters = new ArrayList();
    /**
     * Kept in a field so the registrar built in the constructor forwards received intents to
     * handleIntent.
     */
    private ServiceBroadcastRegistrar.IntentListener progressListener = this::handleIntent;

    // A successful favourite change needs no further action.
    private static void ignoreResult(Boolean result) {
    }

    public MyChannelsPresenter(Context context, MyChannelsMapper interactor, ThreadSwitcher threadSwitcher, AppRouter router, FavouritesRepository favouritesManager, FilterHelper filterInteractor) {
        this.interactor = interactor;
        this.dataManager = threadSwitcher;
        this.router = router;
        this.favouritesManager = favouritesManager;
        this.filterInteractor = filterInteractor;
        this.loadingHelper = new ServiceBroadcastRegistrar(context, this.progressListener);
    }

    private void handleIntent(Intent intent) {
        // Only the channels-loaded broadcast restarts the load; any other action is ignored.
        if (intent.getAction().equals("BROADCAST_CHANNELS_LOADED")) {
            loadChannels();
        }
    }

    public void onChannelClick(Channel2 channel) {
        // Offline taps show a dialog instead of routing, so the channel screen is only opened with
        // a connection.
        if (!NetworkUtils.isOnline()) {
            getView().showNotAvailableDialog();
        } else {
            this.router.showChannel(channel);
        }
    }

    public void toggleFavourite(Channel2 channel, int position) {
        rx.Observable<Boolean> favouriteObservable;
        // The add or remove call is chosen from the state before the flip below, so a selected
        // channel is removed and an unselected one added.
        if (channel.isSelected()) {
            favouriteObservable = this.favouritesManager.removeFavourite(channel.getServerId());
        } else {
            favouriteObservable = this.favouritesManager.addFavourite(channel.getServerId());
        }
        // XOR with true flips the flag, and the view is updated before the request finishes, so
        // the change shows immediately.
        channel.setSelected(channel.isSelected() ^ true);
        getView().notifyItemChanged(position);
        getView().moveFavourite(channel, position);
        getView().showFavouriteSnackbar(channel);
        // Success needs nothing more; an error flips the channel back through
        // revertFavouriteChange.
        add(favouriteObservable.compose(this.dataManager.threadTransformer()).subscribe(MyChannelsPresenter::ignoreResult, throwable -> revertFavouriteChange(channel, throwable)));
    }

    private void revertFavouriteChange(Channel2 channel, Throwable throwable) {
        Timber.e(throwable, "Error changing favourite channel %s(%d)", channel.getName(), Long.valueOf(channel.getServerId()));
        // Flipping again restores the state from before the toggle, and onFavouriteToggled lets
        // the view redraw it.
        channel.setSelected(channel.isSelected() ^ true);
        getView().onFavouriteToggled(channel);
    }

    public void showFilter(MyChannelsFragment targetFragment) {
        // The current selection is passed so the filter screen opens with it, and the target
        // fragment receives the result.
        FilterFragment fragment = FilterFragment.newInstance(this.selectedFilters, FilterFragment.FilterScreenType.CHANNELS);
        fragment.setTargetFragment(targetFragment, 0);
        this.router.showFilterFragment(fragment);
    }

    public void applyFilters(List<FilterGroup> selectedFilters) {
        getView().applyTitleFromResource();
        // Saved first so that onSave and the next showFilter see this selection.
        saveSelectedFilters(selectedFilters);
        // Registered under id 2, the same id loadChannels starts, so a later reload uses this
        // selection.
        restartableLatestCache(2, () -> loadFilteredChannels(selectedFilters), (view, channels) -> updateChannelsView(selectedFilters, view, channels), (view, throwable) -> view.showError(throwable));
    }

    private rx.Observable<List<MyChannelsItem>> loadFilteredChannels(List<FilterGroup> selectedFilters) {
        return createFilteredChannelsObservable(selectedFilters);
    }

    final void updateChannelsView(List<FilterGroup> selectedFilters, MyChannelsView view, List<MyChannelsItem> channels) {
        showChannels(selectedFilters, view, channels);
    }

    private void showChannels(List<FilterGroup> selectedFilters, MyChannelsView view, List<MyChannelsItem> channels) {
        view.showChannels();
        // Counts selected items across all groups, e.g. groups with 3 and 1 selected show 4.
        int filtersCount = 0;
        for (FilterGroup filter : selectedFilters) {
            filtersCount += filter.countSelected();
        }
        view.setFilterCount(filtersCount);
        view.setFilterVisible(true);
        view.setChannels(channels);
        view.setNoChannelsVisible(channels.isEmpty());
        // An empty list registers for the channels-loaded broadcast so the load reruns once data
        // arrives; onDestroy unregisters it.
        if (channels.isEmpty()) {
            this.loadingHelper.register();
        }
    }

    private rx.Observable<List<MyChannelsItem>> createFilteredChannelsObservable(List<FilterGroup> selectedFilters) {
        // An empty selection loads every channel; otherwise only the genre-type items of the
        // selection are used to filter.
        return (selectedFilters.isEmpty() ? this.interactor.getChannelList() : this.interactor.getChannelListFor(this.filterInteractor.getItemsByType(selectedFilters, FilterFragment.FilterTabType.GENRES))).compose(this.dataManager.threadTransformer());
    }

    public void loadChannels() {
        start(2);
    }

    /**
     * The emitted ids themselves are ignored; any change triggers a full reload.
     */
    private void onChannelsLoaded(List<Long> list) {
        loadChannels();
    }

    private void resetFilters() {
        // An empty selection makes the load return the unfiltered list.
        applyFilters(new ArrayList());
    }

    public void observeFavourites() {
        add(this.favouritesManager.getFavoriteChannels().compose(this.dataManager.threadTransformer()).subscribe(this::onChannelsLoaded, getView()::showError));
        getView().applyTitleFromResource();
    }

    private void saveSelectedFilters(List<FilterGroup> selected) {
        // Clears and refills the field's own list rather than keeping the caller's list object.
        this.selectedFilters.clear();
        this.selectedFilters.addAll(selected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the broadcast registration that showChannels may have made.
        this.loadingHelper.unregister();
    }

    @Override
    protected void onSave(Bundle bundle) {
        super.onSave(bundle);
        // Restored under the same key in onCreate.
        bundle.putSerializable("KEY_FILTER_SELECTED_ITEMS", this.selectedFilters);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A fresh start applies no filters; restored state reapplies the saved selection, and
        // restored state without the key applies nothing here.
        if (savedState == null) {
            resetFilters();
        } else if (savedState.containsKey("KEY_FILTER_SELECTED_ITEMS")) {
            applyFilters((ArrayList) savedState.getSerializable("KEY_FILTER_SELECTED_ITEMS"));
        }
    }
}
