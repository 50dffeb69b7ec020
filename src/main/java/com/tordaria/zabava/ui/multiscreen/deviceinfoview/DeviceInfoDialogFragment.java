/*
 * Shows one multiscreen device in a dialog and lets the user delete it. newInstance puts the
 * device in the arguments, onCreate injects the presenter, onCreateView binds the layout and wires
 * the remove button, and onResume hands the device to the presenter, which calls back into the
 * DeviceInfoView methods here. A successful delete closes the dialog and sends the deleted device
 * to the target fragment through onActivityResult.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.tordaria.zabava.R;
import com.tordaria.zabava.di.multiscreen.MultiScreenModule;
import com.tordaria.zabava.ui.common.PresenterDialogFragment;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;
import nucleus.presenter.Presenter;

public class DeviceInfoDialogFragment extends PresenterDialogFragment implements DeviceInfoView {

    /**
     * Set by DeviceInfoDialogFragment_MembersInjector when onCreate injects; null before then.
     */
    public DeviceInfoPresenter presenter;

    private DeviceInfoViewHolder viewHolder;

    /**
     * The device is stored as a Serializable argument under "DEVICE_INFO", the same key getDevice
     * reads and notifyTargetDeleted writes into the result intent.
     */
    public static DeviceInfoDialogFragment newInstance(ListGroupDevicesResponse.Device device) {
        DeviceInfoDialogFragment fragment = new DeviceInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only starts the presenter's delete request; the outcome comes back later through
     * onDeleteSuccess or onDeleteError.
     */
    private void onRemoveClick(View view) {
        ((DeviceInfoPresenter) getPresenter()).deleteDevice();
    }

    @Override
    protected Presenter createPresenter2() {
        // Returns whatever the injected field holds at the time of the call.
        return providePresenter();
    }

    @Override
    public void showUid(String uid) {
        viewHolder.uid.setText(uid);
    }

    @Override
    public void setRemoveButtonHidden(boolean hidden) {
        viewHolder.btnRemove.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showName(String name) {
        viewHolder.tvName.setText(name);
    }

    protected DeviceInfoPresenter providePresenter() {
        return presenter;
    }

    public ListGroupDevicesResponse.Device getDevice() {
        // Null when the fragment has no arguments, yet onResume passes this value to showDevice,
        // which reads its uid, so the fragment must be built through newInstance.
        return getArguments() != null ? (ListGroupDevicesResponse.Device) getArguments().getSerializable("DEVICE_INFO") : null;
    }

    @Override
    public void onDeleteSuccess() {
        // Dismisses first and then reports; the opener must have set a target fragment, or the
        // report step fails.
        getDialog().dismiss();
        notifyTargetDeleted();
    }

    @Override
    public void onDeleteError() {
        Toast.makeText(getActivity(), R.string.removeDeviceError, Toast.LENGTH_SHORT)
                .show();
    }

    private void notifyTargetDeleted() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", getDevice());
        // Request code 1 with RESULT_OK tells the target that the device carried in the intent was
        // removed.
        getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHostActivity().getActivityComponent()
                .plus(new MultiScreenModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_device_info, container, false);
        viewHolder = new DeviceInfoViewHolder(view);
        viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoDialogFragment.this.onRemoveClick(v);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceInfoPresenter) getPresenter()).showDevice(getDevice());
    }
}
