/*
 * Screen that lists devices and reacts to presenter calls. onCreate injects dependencies,
 * onCreateView binds the views and builds the DeviceAdapter, and onResume asks the presenter to
 * reload devices on first launch. The presenter then drives the screen through the MultiScreenView
 * methods for the list, empty state, loading bar and errors. Row clicks come back here through
 * ViewPositionListener and go to the presenter with the device at that position. Results from
 * other screens either remove a device from the list or clear the presenter cache.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.multiscreen.MultiScreenModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.menu.view.MenuItem2;
import com.tordaria.zabava.ui.multiscreen.devices.DevicesPresenter;
import timber.log.Timber;

import java.util.List;

public class MultiScreenFragment extends PresenterSupportFragment<DevicesPresenter>
        implements ViewPositionListener, MultiScreenView {

    @BindView(R.id.lt_empty)
    protected View ltEmpty;

    @BindView(R.id.list_items)
    protected RecyclerView recyclerView;

    @BindView(R.id.btn_multiscreen_logout)
    protected TextView logout;

    @BindView(R.id.loading_progress)
    protected ProgressBar loadingProgress;

    /**
     * Created in setupRecyclerView, so it is null until onCreateView has run. onItemClick,
     * showDevices and onActivityResult all rely on it.
     */
    private DeviceAdapter adapter;

    private void onLogoutClick(View v) {
        // The logout button asks the presenter via onDevicesRequested.
        getPresenter().onDevicesRequested();
    }

    @Override protected String getTitle() {
        return getString(R.string.Multiscreen);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Only the info id is handled. DeviceAdapterDelegate always reports the info view, so any
        // other id falls through with no action.
        switch (itemView.getId()) {
            case R.id.info:
                // getDevice returns null for a position past the current list, and that null is
                // passed to the presenter as is.
                getPresenter().showDeviceDetails(adapter.getDevice(position));
                break;
        }
    }

    @Override
    public void showDevices(List<ListGroupDevicesResponse.Device> deviceInfo) {
        adapter.setDevices(deviceInfo);
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        ltEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyTitleFromResource() {
        // networkState is inherited from the base fragment. This fragment is passed along with the
        // activity.
        networkState.showTargetDialog(getActivity(), this);
    }

    @Override
    public MenuItem2 getMenuView() {
        return MenuItem2.MULTISCREEN;
    }

    @Override
    public boolean showsMenu() {
        return true;
    }

    @Override
    public void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void closeDialog() {
        networkState.showNoConnectionDialog(getActivity());
    }

    @Override
    public void showDevicesError() {
        Toast.makeText(getActivity(), getString(R.string.update_devices_error), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is dropped before the request code is examined.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The device info screen returns the device that was removed
                if (data != null) {
                    ListGroupDevicesResponse.Device device =
                            (ListGroupDevicesResponse.Device) data.getSerializableExtra("DEVICE_INFO");
                    // The device is matched by equals, so the returned extra must equal the listed
                    // entry to be removed. removeDevice also refreshes the list.
                    adapter.removeDevice(device);
                }
                break;
            case 2:
                // Request code 2 only clears the presenter's cache and leaves the adapter
                // untouched.
                getPresenter().clearCache();
                break;
            default:
                // An unknown request code is only logged.
                Timber.e("onActivityResult, requestCode did not found = %d", requestCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, which comes before onCreateView and onResume, so
        // getPresenter has its presenter by the time those use it.
        getActivityComponent().plus(new MultiScreenModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiscreen, container, false);
        // Binding has to come before setupRecyclerView and the logout listener, because both use
        // bound fields.
        ButterKnife.bind(this, view);

        setupRecyclerView();

        logout.setOnClickListener(v -> onLogoutClick(v));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLaunch comes from the base fragment, so later resumes do not trigger a reload.
        if (isFirstLaunch()) {
            getPresenter().reloadDevices();
        }
    }

    public void setupRecyclerView() {
        // A new adapter is built each time the view is created, with this fragment as its click
        // listener.
        adapter = new DeviceAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

}
