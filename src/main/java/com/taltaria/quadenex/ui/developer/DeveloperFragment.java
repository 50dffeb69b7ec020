/*
 * Developer screen fragment that shows a menu and a title, injects its dependencies in onCreate,
 * inflates developer_page_fragment and binds its click handlers through ButterKnife. Five handlers
 * open diagnostic fragments through the main activity, one shows test film filters through
 * menuController, and one restarts data loading through dataCleaner and confirms it with a
 * snackbar. The view ids for the handlers are wired in DeveloperFragmentUnbinder, not in the
 * annotations here.
 */
package com.taltaria.quadenex.ui.developer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltaria.quadenex.fragments.ActivityCallbackFragment;
import com.taltaria.quadenex.ui.developer.purchasecheck.PurchaseCheckFragment;
import com.tordaria.zabava.R;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.util.SnackbarHelper;
import com.tordaria.zabava.ui.developer.DevInfoFragment;
import com.tordaria.zabava.ui.developer.UidEditFragment;
import com.tordaria.zabava.ui.developer.logs.LogsFragment;
import com.tordaria.zabava.ui.developer.logs.api.list.LogsApiFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

public class DeveloperFragment extends ActivityCallbackFragment {
    /**
     * Set by DeveloperFragmentMembersInjector from the DataSyncManager provider during the inject
     * call in onCreate; in this class only onClearDataClick uses it.
     */
    DataSyncManager dataCleaner;

    @Override
    protected String getTitle() {
        return "Страница разработчика";
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.DEVELOPER_PAGE;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    /**
     * Attaches an empty Bundle so getArguments returns a non-null value for this fragment.
     */
    public static DeveloperFragment newInstance() {
        Bundle args = new Bundle();
        DeveloperFragment fragment = new DeveloperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before onCreateView, so dataCleaner and the base
        // fields are set before any click handler can be bound.
        getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.developer_page_fragment, container, false);
        // Goes through DeveloperFragment_ViewBinder, which attaches debounced listeners to the
        // seven clickable views.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The annotation carries no id; this handler is wired to movie_filter in
     * DeveloperFragmentUnbinder.
     */
    @OnClick
    void onFilterMoviesClick() {
        menuController.showFilmsTestFilters();
    }

    @OnClick
    void onDeviceInformationClick() {
        // Like the other navigation handlers here, this creates a new fragment on every click and
        // passes it to the main activity's showFragment.
        getMainActivity().showFragment(new DevInfoFragment());
    }

    @OnClick
    void onClearDataClick(View view) {
        // The clicked view is passed in only so the snackbar has a view to anchor to.
        dataCleaner.loadDataAndServices(false, true);
        SnackbarHelper.make(view, "Начитка перезапущена", -1).show();
    }

    @OnClick
    void onApiLogsClick() {
        getMainActivity().showFragment(new LogsApiFragment());
    }

    @OnClick
    void onLogsClick() {
        getMainActivity().showFragment(new LogsFragment());
    }

    @OnClick
    void onUidEditClick() {
        getMainActivity().showFragment(new UidEditFragment());
    }

    @OnClick
    void onPurchasesClick() {
        getMainActivity().showFragment(new PurchaseCheckFragment());
    }
}
