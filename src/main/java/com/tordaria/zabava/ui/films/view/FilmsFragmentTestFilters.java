/*
 * Shows films in a grid, with a filter button that opens the filter screen and a badge for the
 * number of selected filters. User actions go to FilmsPresenter, and the fragment implements
 * FilmsView so the presenter can push results back: showFilms fills the adapter and setFilterCount
 * updates the badge. The filter screen is opened with this fragment as its target, and its
 * onFiltersApplied callback sends the chosen groups to the presenter. The filter button loses
 * focus while that screen is open and gets it back when the screen reports back. The download and
 * click callbacks report no downloads and do nothing.
 */
package com.tordaria.zabava.ui.films.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.database.model.Movie2;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.films.FilmsModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.SpaceItemDecoration;
import com.tordaria.zabava.ui.films.presenter.FilmsPresenter;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.grid.CardDimensions;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideoCallbacks;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosAdapter;

import java.util.List;

public class FilmsFragmentTestFilters extends PresenterSupportFragment<FilmsPresenter> implements ViewPositionListener, FilmsView, FilterFragment.FilterFragmentCallback, PurchasedVideoCallbacks {
    @BindView(R.id.films_rv)
    RecyclerView filmsRecyclerView;
    @BindView(R.id.filter_button)
    FrameLayout filterButton;
    @BindView(R.id.filter_rounded_view)
    View filterButtonBackgroundView;
    @BindView(R.id.filter_count_rounded_view)
    FrameLayout filterCountRoundedView;
    @BindView(R.id.filter_tv_count_accepted_filter)
    TextView filterAcceptedCount;
    /**
     * Created in setupRecyclerView during onCreateView. It is null before that, so showFilms needs
     * the view to exist.
     */
    private PurchasedVideosAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().plus(new FilmsModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.films_fragment_new, container, false);
        ButterKnife.bind(this, view);
        filterButton.setOnClickListener(this::onFilterButtonClick);
        // The badge starts hidden and held in the selected state. setFilterCount shows it once a
        // non-zero count arrives.
        filterCountRoundedView.setSelected(true);
        filterCountRoundedView.setVisibility(View.GONE);
        setupRecyclerView();
        return view;
    }

    private void onFilterButtonClick(View view) {
        getPresenter().openFilterScreen(this);
        // Focus stays off while the filter screen is shown and is given back in onFiltersApplied
        // or onFiltersCleared.
        filterButton.setFocusable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the base class reports a first launch, so resuming again does not start
        // a new load.
        if (isFirstLaunch()) {
            getPresenter().loadFirstPage();
        }
    }

    private void setupRecyclerView() {
        // Column count, side padding and spacing are all derived from the available width and the
        // card width, minimum padding and spacing dimensions.
        CardDimensions dimensions = new GridLayoutCalculator().calculateLayout(
                LayoutSizes.getAvailableWidth(getActivity()),
                getResources().getDimensionPixelSize(R.dimen.my_channels_card_width),
                getResources().getDimensionPixelSize(R.dimen.my_channels_minimal_side_padding),
                getResources().getDimensionPixelSize(R.dimen.my_channels_card_spacing)
        );
        // Only left and right padding are replaced, and top and bottom keep their layout values.
        filmsRecyclerView.setPadding(
                dimensions.getSidePadding(), filmsRecyclerView.getPaddingTop(),
                dimensions.getSidePadding(), filmsRecyclerView.getPaddingBottom());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), dimensions.getColumnCount());
        // This fragment is passed twice, once for each callback role the adapter takes.
        adapter = new PurchasedVideosAdapter(getActivity(), this, this);
        filmsRecyclerView.setAdapter(adapter);
        filmsRecyclerView.setLayoutManager(layoutManager);
        filmsRecyclerView.addItemDecoration(new SpaceItemDecoration(dimensions.getSpacing()));
    }

    /**
     * Together with isDownloaded and getDownloadProgress, this reports every film as not
     * downloading, not downloaded and at progress 0.
     */
    @Override
    public boolean isDownloadInProgress(Movie2 content) {
        return false;
    }

    @Override
    public boolean isDownloaded(String accountId) {
        return false;
    }

    @Override
    public int getDownloadProgress(Movie2 content) {
        return 0;
    }

    /**
     * Clicks on grid items are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onCancelDownload() {
    }

    @Override
    public void setFilterCount(int count) {
        // A count of 0 hides the badge and deselects the button background. A count of 3 shows the
        // badge with text 3 and selects the background.
        filterCountRoundedView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        filterButtonBackgroundView.setSelected(count != 0);
        filterAcceptedCount.setText(String.valueOf(count));
    }

    @Override
    public void showFilms(List<Movie2> films) {
        adapter.setItems(films);
    }

    @Override
    public void setFilterButtonVisible(boolean visible) {
        filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFiltersApplied(List<FilterGroup> filterGroups) {
        getPresenter().applyFilters(filterGroups);
        filterButton.setFocusable(true);
    }

    @Override
    public void onFiltersCleared() {
        // Does not call the presenter, so the list and badge keep their current state.
        filterButton.setFocusable(true);
    }
}
