/*
 * One page of the filter pager: it shows the selectable items of a single filter category in a
 * RecyclerView. On each resume it shows a progress bar and asks its FilterAdapter presenter to
 * load items from its arguments. The presenter answers through showItems, which builds the list
 * and then restores the scroll offset. The parent fragment must implement FilterTabCallback: it
 * supplies the injection component, and it is told after every toggle and scroll restore so it can
 * update the tab badge.
 */
package com.tordaria.zabava.ui.filter.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.filter.FilterInjector;
import com.tordaria.zabava.ui.common.PresenterFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.filter.presenter.FilterAdapter;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class FilterTabFragment extends PresenterFragment<FilterAdapter>
        implements ViewPositionListener, FilterItemsListener {

    /** Private */
    private FilterTabCallback callback;
    /**
     * Null until showItems runs; set from the presenter's answer, not read from the arguments.
     */
    private FilterFragment.FilterTabType tabType;
    private FilterItemsAdapter itemsAdapter;

    /** View */
    @BindView(R.id.filter_recycler_view)
    RecyclerView filterRecyclerView;

    @BindView(R.id.filter_load_progress)
    ProgressBar filterLoadProgress;

    /**
     * Implemented by the parent fragment; onTabSelected tells it that this tab's selection may
     * have changed.
     */
    public interface FilterTabCallback {
        void onTabSelected(FilterFragment.FilterTabType type);

        FilterInjector getFilterComponent();
    }

    public static FilterTabFragment newInstance(ArrayList<SelectableItem> filterItems, FilterFragment.FilterTabType type) {
        FilterTabFragment fragment = new FilterTabFragment();
        Bundle args = new Bundle();
        // The keys here must match the ones the presenter reads in loadItems.
        args.putSerializable("KEY_FILTER_ITEMS", filterItems);
        args.putSerializable("KEY_FILTER_TAB_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    void scrollAndSelect(int position, FilterFragment.FilterTabType filterType) {
        // Scrolls by the given number of pixels from the top of a new list, then has the parent
        // re-check this tab's badge.
        filterRecyclerView.scrollBy(0, position);
        callback.onTabSelected(filterType);
    }

    @Override //FilterItemsListener
    public void showItems(List<SelectableItem> filterItems, FilterFragment.FilterTabType filterType, int filterItemsPosition) {
        tabType = filterType;
        // A new adapter is made for each result, so selections exist only in the list the
        // presenter passes in.
        itemsAdapter = new FilterItemsAdapter(getActivity(), filterItems, this);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        filterRecyclerView.setAdapter(itemsAdapter);
        // Posted so the scroll runs after the new adapter has been laid out; scrolling earlier
        // would have no content to move.
        filterRecyclerView.post(() -> scrollAndSelect(filterItemsPosition, filterType));
        filterLoadProgress.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the row container is handled, and any other id is only logged. After a toggle, the
        // parent is told so it can update this tab's badge.
        switch (view.getId()) {
            case R.id.filter_item_view:
                itemsAdapter.toggleItem(position);
                callback.onTabSelected(tabType);
                break;
            default:
                Timber.e("OnClick action isn't defined for a view %s", view);
        }
    }

    /**
     * Throws if called before showItems has created the adapter.
     */
    public List<SelectableItem> getSelectedItems() {
        return itemsAdapter.getSelectedItems();
    }

    private FilterInjector getParentComponent() {
        // The component comes through callback, which onAttach has already set by the time
        // onCreate calls this.
        if (getParentFragment() instanceof FilterFragment) {
            return callback.getFilterComponent();
        }
        throw new IllegalStateException("Can't get FilterComponent from " + getParentFragment().getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback must come from the parent fragment, so this fragment works only when it is
        // nested as a child fragment.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FilterTabCallback) {
            callback = (FilterTabCallback) parentFragment;
        } else {
            throw new ClassCastException(parentFragment.toString() + " must implement FilterTabCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_tab_fragment_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the vertical scroll offset in pixels, which is the same unit that scrollAndSelect
        // scrolls by.
        getPresenter().setScrolledPosition(filterRecyclerView.computeVerticalScrollOffset());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar comes back on every resume and is hidden again in showItems, because
        // the items are reloaded each time.
        filterLoadProgress.setVisibility(View.VISIBLE);
        getPresenter().loadItems(getArguments());
    }

    public FilterFragment.FilterTabType getTabType() {
        return tabType;
    }
}
