/*
 * Shows the user's channels in a grid with full-width label rows, and carries out the presenter's
 * decisions through the MyChannelsView methods. onCreate injects the presenter. onCreateView binds
 * the views and builds the adapter and grid. Each resume either starts observing favourites (first
 * launch) or reloads the channels. Clicks arrive from the adapter as positions and from the small
 * listener classes, and are turned into presenter calls. The adapter's item list is shared state:
 * moveFavourite edits it in place and reports each edit with notify calls, so the grid stays in
 * step.
 */
package com.tordaria.zabava.ui.mychannels.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Channel2;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.mychannels.MyChannelsModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.SpaceItemDecoration;
import com.tordaria.zabava.ui.grid.CardDimensions;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FloatingActionButton;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.mychannels.presenter.MyChannelsPresenter;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelItem;
import com.tordaria.zabava.ui.mychannels.view.items.ChannelKey;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsAdapter;
import com.tordaria.zabava.ui.mychannels.view.items.MyChannelsItem;
import com.tordaria.zabava.util.SnackbarHelper;

import timber.log.Timber;

import java.util.List;

public class MyChannelsFragment extends PresenterSupportFragment<MyChannelsPresenter> implements
        MyChannelsView, ViewPositionListener, FilterFragment.FilterFragmentCallback {

    @BindView(R.id.all_channels) RecyclerView channelsRecyclerView;
    @BindView(R.id.spinner_info) ProgressBar progressLoad;
    @BindView(R.id.filter_button) FloatingActionButton filterButton;
    @BindView(R.id.error_layout) View errorLayout;
    @BindView(R.id.btn_retry) TextView retryButton;
    @BindView(R.id.no_channel_view) View noChannelsView;

    /**
     * Created in setupRecyclerView, so every method that reads it relies on onCreateView having
     * run.
     */
    private MyChannelsAdapter adapter;

    @Override
    protected String getTitle() {
        return getString(R.string.MyChannels);
    }

    @Override
    public void notifyItemChanged(final int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * A stale position outside the adapter's current list is only logged. Otherwise the view id
     * chooses the action, and the item is cast to ChannelItem, so these ids must only come from
     * channel rows.
     */
    @Override
    public void onItemClick(View view, int position) {
        List<MyChannelsItem> channels = adapter.getItems();
        if (position >= 0 && position < channels.size()) {
            switch (view.getId()) {
                case R.id.clickable_area:
                    getPresenter().onChannelClick(((ChannelItem) channels.get(position)).getChannel());
                    break;
                case R.id.my_channel_fav_icon:
                    // Redraws the row right after the toggle request so its icon can show the new
                    // state.
                    getPresenter().toggleFavourite(((ChannelItem) channels.get(position)).getChannel(), position);
                    adapter.notifyItemChanged(position);
                    break;
                default:
                    Timber.e("OnClick action isn't defined for a view %s", view);
            }
        } else {
            Timber.e("OnClick called for invalid position %d, elements in adapter: %d", position, channels.size());
        }
    }

    /**
     * Matches by server id rather than by object, so a different Channel2 instance for the same
     * channel is still found. A channel no longer in the list is ignored; otherwise its row is
     * redrawn and then moved.
     */
    @Override
    public void onFavouriteToggled(Channel2 channel) {
        int index = indexOfChannel(adapter.getItems(), channel);
        if (index != RecyclerView.NO_POSITION) {
            notifyItemChanged(index);
            moveFavourite(channel, index);
        }
    }

    /**
     * Expects a favourites label at index 0 followed by the favourites, then the other rows, and
     * expects channel.isSelected() to already hold the new state. The row is taken out first so
     * that counting and position search see the list without it.
     */
    @Override
    public void moveFavourite(Channel2 channel, int position) {
        List<MyChannelsItem> items = adapter.getItems();
        int insertTo;
        MyChannelsItem move;
        if (channel.isSelected()) {
            Timber.d("we're adding new favourite");
            move = items.remove(position);
            // No favourites follow index 0, so a favourites label is created at the top. Example:
            // [other label, B, C] with C at 2 becomes [favourites label, C, other label, B]; C's
            // old index is reported as 3 because the label insert shifted it.
            if (countLeadingFavourites(items) == 0) {
                Timber.d("we're adding the first favourite");
                items.add(0, new ChannelKey(R.string.my_channels_favourites));
                adapter.notifyItemInserted(0);
                items.add(1, move);
                adapter.notifyItemMoved(position + 1, 1);
            } else {
                Timber.d("we're adding NOT the first favourite");
                // Example: [favourites label, A, other label, B] with A numbered below C gives 2,
                // so C lands after A and before the other label.
                insertTo = findInsertPosition(items, channel);
                items.add(insertTo, move);
                adapter.notifyItemMoved(position, insertTo);
            }
        } else {
            Timber.d("we're removing old favourite");
            move = items.remove(position);
            // The removed row was the only favourite, so the label at index 0 is removed as well.
            if (countLeadingFavourites(items) == 0) {
                Timber.d("we're removing the last favourite");
                items.remove(0);//удаляем лейбл "избранных каналов"
                adapter.notifyItemRemoved(0);
                // findInsertPosition returns the slot before the first non-favourite numbered
                // above the channel, hence the added one. Example: [other label, B=5, D=9] for
                // channel 7 returns 1, so C goes in at 2, between B and D. With no higher number
                // it returns size minus one and the row is appended.
                insertTo = findInsertPosition(items, channel) + 1;
                items.add(insertTo, move);
                adapter.notifyItemMoved(0, insertTo);
            } else {
                Timber.d("we're removing NOT the last favourite");
                // Same placement with the label kept: [favourites label, A, other label, B=5, D=9]
                // for channel 7 inserts at 4.
                insertTo = findInsertPosition(items, channel) + 1;
                items.add(insertTo, move);
                adapter.notifyItemMoved(position, insertTo);
            }
        }
    }

    /**
     * Closes an open filter screen first, then shows only the error layout; the list, spinner,
     * filter button and empty view are hidden.
     */
    @Override
    public void showError(Throwable error) {
        dismissFilterIfShown();
        errorLayout.setVisibility(View.VISIBLE);
        channelsRecyclerView.setVisibility(View.GONE);
        progressLoad.setVisibility(View.GONE);
        setFilterVisible(false);
        setNoChannelsVisible(false);
        Timber.e(error, "Error in my channels");
    }

    @Override
    public void setChannels(List<MyChannelsItem> channels) {
        adapter.setItems(channels);
    }

    @Override
    public void setFilterVisible(boolean visible) {
        filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterCount(int acceptedCount) {
        filterButton.setAcceptedCount(acceptedCount);
    }

    @Override
    public void showFavouriteSnackbar(Channel2 channel) {
        // The message follows channel.selected. Undo captures this channel, so the later toggle
        // acts on it wherever it has moved.
        View anchorView = getView();
        SnackbarHelper.make(anchorView, channel.selected ?
                R.string.my_channels_notify_add :
                R.string.my_channels_notify_remove)
                .setAction(R.string.my_channels_notify_undo, FavouriteClickListener.create(this, channel))
                .show();
    }

    /**
     * Filters applied or cleared both restore the focus that onFilterClick blocked.
     */
    @Override
    public void onFiltersApplied(List<FilterGroup> filterGroups) {
        getPresenter().applyFilters(filterGroups);
        unblockFocus(channelsRecyclerView);
    }

    @Override
    public void setNoChannelsVisible(boolean visible) {
        noChannelsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the screen into its loading state: only the progress spinner stays visible.
     */
    @Override
    public void applyTitleFromResource() {
        errorLayout.setVisibility(View.GONE);
        channelsRecyclerView.setVisibility(View.GONE);
        progressLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_my_channels;
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.MY_CHANNELS;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onFiltersCleared() {
        unblockFocus(channelsRecyclerView);
    }

    /**
     * Injection happens here, before onCreateView and onResume call getPresenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().plus(new MyChannelsModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_channels_fragment, container, false);
        ButterKnife.bind(this, view);
        filterButton.setOnClickListener(FilterButtonClickListener.create(this));
        retryButton.setOnClickListener(RetryButtonClickListener.create(this));
        setupRecyclerView();
        return view;
    }

    /**
     * Runs on every resume. The first launch starts observing favourites; later resumes reload the
     * channel list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLaunch()) {
            getPresenter().observeFavourites();
        } else {
            getPresenter().loadChannels();
        }
    }

    @Override
    public void showNotAvailableDialog() {
        showToast(getString(R.string.DialogNotAvailableRus));
    }

    @Override
    public void showChannels() {
        errorLayout.setVisibility(View.GONE);
        channelsRecyclerView.setVisibility(View.VISIBLE);
        progressLoad.setVisibility(View.GONE);
    }

    /**
     * GridLayoutCalculator fits the column count, side padding and spacing to the available width,
     * using the card width, padding and spacing dimensions. The span lookup makes ChannelKey rows
     * fill the whole row, while channel cards and positions outside the list take one column.
     */
    private void setupRecyclerView() {
        GridLayoutCalculator layoutCalc = new GridLayoutCalculator();
        CardDimensions dimensions = layoutCalc.calculateLayout(
                LayoutSizes.getAvailableWidth(getActivity()),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_item_width),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_side_padding),
                getResources().getDimensionPixelSize(R.dimen.card_recycler_spacing)
        );
        channelsRecyclerView.setPadding(dimensions.getSidePadding(),
                channelsRecyclerView.getPaddingTop(),
                dimensions.getSidePadding(),
                channelsRecyclerView.getPaddingBottom());
        channelsRecyclerView.addItemDecoration(new SpaceItemDecoration(dimensions.getSpacing()));
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), dimensions.getColumns());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<MyChannelsItem> items = adapter.getItems();
                return position < items.size() && items.get(position) instanceof ChannelKey ?
                        layoutManager.getSpanCount() : 1;
            }
        });
        adapter = new MyChannelsAdapter(getActivity(), this);
        channelsRecyclerView.setAdapter(adapter);
        channelsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Linear search by server id over channel rows only, skipping labels. Returns the first match,
     * or RecyclerView.NO_POSITION if there is none.
     */
    private int indexOfChannel(List<MyChannelsItem> items, Channel2 channel) {
        MyChannelsItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item instanceof ChannelItem) {
                long id = ((ChannelItem) item).getChannel().getServerId();
                if (id == channel.getServerId()) {
                    return i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Считает избранные каналы, идущие подряд после первого элемента списка
     *
     * @param items список, в котором выполняется подсчёт
     * @return количество избранных каналов после первого элемента
     */
    private int countLeadingFavourites(List<MyChannelsItem> items) {
        // An empty list has no favourites.
        if (items.isEmpty()) return 0;
        // The first item is skipped by identity and treated as the label; counting stops at the
        // first label or non-favourite. Example: [favourites label, A, A2, other label] gives 2.
        MyChannelsItem first = items.get(0);
        int offset = 0;
        for (MyChannelsItem item : items) {
            if (item == first) continue;
            if (item instanceof ChannelItem && ((ChannelItem) item).getChannel().isSelected()) {
                ++offset;
            } else {
                break;
            }
        }
        return offset;
    }

    /**
     * Поиск индекса для вставки канала в соответствуии с его типом (обычный, избранный)
     *
     * @param items   Список в который следует выполнить вставку
     * @param channel Канал, для которого производится поиск места для вставки
     * @return Индекс места для вставки
     */
    private int findInsertPosition(List<MyChannelsItem> items, Channel2 channel) {
        MyChannelsItem item;
        Channel2 current;
        // When adding, the result is the first channel that is not a favourite or is numbered
        // above the new one, or the slot right after a favourite that is followed by a label. When
        // removing, it is one before the first non-favourite numbered above the channel; if there
        // is none, the loop ends with i equal to the size and size minus one is returned.
        boolean isForAdding = channel.isSelected();
        int i;
        for (i = 0; i < items.size(); i++) {
            item = items.get(i);
            if (item instanceof ChannelItem) {
                current = ((ChannelItem) item).getChannel();
                if (isForAdding) {
                    if (!current.isSelected() || current.getNumber() > channel.getNumber()) {
                        return i;
                    }
                    if (i + 1 < items.size() && items.get(i + 1) instanceof ChannelKey) {
                        return i + 1;
                    }
                } else if (!current.isSelected() && current.getNumber() > channel.getNumber()) {
                    return i - 1;
                }
            }
        }
        return i - 1;
    }

    /**
     * While the filter is open, the list's children and the filter button stop taking focus until
     * unblockFocus restores them.
     */
    private void blockFocus(RecyclerView recyclerView) {
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        filterButton.setFocusable(false);
    }

    private void unblockFocus(RecyclerView recyclerView) {
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        filterButton.setFocusable(true);
    }

    void onFilterClick(View view) {
        getPresenter().showFilter(this);
        blockFocus(channelsRecyclerView);
    }

    void onRetryClick(View view) {
        getPresenter().loadChannels();
    }

    /**
     * Snackbar undo: the channel may have moved since the snackbar was shown, so its current index
     * is looked up again.
     */
    void onFavouriteClick(Channel2 channel, View view) {
        getPresenter().toggleFavourite(channel, adapter.indexOfChannel(channel));
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Pops the back stack only when its top entry is named after FilterFragment; an empty stack or
     * any other top entry is left alone.
     */
    private void dismissFilterIfShown() {
        if (isFilterOpen()) {
            popBackStack();
        }
    }

    private boolean isFilterOpen() {
        FragmentManager fragmentManager = getFragmentManager();
        int top = fragmentManager.getBackStackEntryCount() - 1;
        if (top < 0) return false;
        String fragmentTag = fragmentManager.getBackStackEntryAt(top).getName();
        return fragmentTag != null && fragmentTag.equals(FilterFragment.class.getName());
    }
}
