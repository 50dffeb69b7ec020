/*
 * Shows the apps screen as a grid or a single column of cards and reacts to card taps. onCreate
 * injects the presenter and base fields through an AppsModule subcomponent. onCreateView binds
 * appRecycler, and onViewCreated sizes the grid and attaches the AppsAdapter. The presenter pushes
 * rows in through showItems and failures through showError. Taps come back through onItemClick,
 * which maps the position to an item through the adapter's list.
 */
package com.tordaria.zabava.ui.apps.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.apps.AppsModule;
import com.tordaria.zabava.model.apps.AppItem;
import com.tordaria.zabava.ui.apps.presenter.AppsPresenter;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.SpaceItemDecoration;
import com.tordaria.zabava.ui.grid.CardDimensions;
import com.tordaria.zabava.ui.grid.GridLayoutCalculator;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import java.util.List;

public class AppsFragment extends PresenterSupportFragment<AppsPresenter> implements AppsView, ViewPositionListener {

    @BindView(R.id.apps_list) RecyclerView appRecycler;
    /**
     * Created in onViewCreated, so showItems and onItemClick need the view to exist first.
     */
    private AppsAdapter adapter;

    @Override
    protected String getTitle() {
        return getString(R.string.Apps);
    }

    @Override
    public void onItemClick(View view, int position) {
        AppItem item = adapter.getItems().get(position);
        // Tapping an item with an empty URL does nothing: no analytics event is sent and the
        // presenter is not called.
        if (!item.getUrl().isEmpty()) {
            downloadManager.trackEventByResource(R.string.analytics_category_apps, R.string.analytics_event_apps_transition, item.getTitle());
            getPresenter().updateFavorite(item);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showItems(List<AppItem> items) {
        adapter.setItems(items);
    }

    @Override
    public int getTitleResId() {
        return R.string.analytics_apps;
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.APPS;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView and onViewCreated, so the presenter and the
        // fields used in onItemClick are set before any row can be tapped.
        getActivityComponent().plus(new AppsModule()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_fragment, container, false);
        // Fills appRecycler from the inflated layout. onViewCreated relies on it being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepare apps recycler view
        GridLayoutCalculator gridLayoutCalculator = new GridLayoutCalculator();
        int availableWidth = LayoutSizes.getAvailableWidth(getActivity());
        int cardWidth = getResources().getDimensionPixelSize(R.dimen.card_apps_image_width);
        int listPadding = getResources().getDimensionPixelSize(R.dimen.card_recycler_side_padding);
        int minDistance = getResources().getDimensionPixelSize(R.dimen.card_recycler_spacing);
        // The calculator takes the usable width, one card's width, the side padding and the
        // minimum gap. It yields the column count plus the padding and spacing to apply.
        CardDimensions calculateLayout = gridLayoutCalculator.calculateLayout(availableWidth, cardWidth, listPadding, minDistance);
        int spCount = calculateLayout.getColumns();
        // Only the left and right padding change. Top and bottom keep the values from the layout.
        appRecycler.setPadding(calculateLayout.getPadding(), appRecycler.getPaddingTop(), calculateLayout.getPadding(), appRecycler.getPaddingBottom());
        appRecycler.addItemDecoration(new SpaceItemDecoration(calculateLayout.getSpacing()));
        // setup layout manager
        if (spCount <= 1) {
            appRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            GridLayoutManager appsLayoutManager = new GridLayoutManager(getContext(), spCount);
            appRecycler.setLayoutManager(appsLayoutManager);
        }
        adapter = new AppsAdapter(getContext(), this);
        appRecycler.setAdapter(adapter);
    }

}
