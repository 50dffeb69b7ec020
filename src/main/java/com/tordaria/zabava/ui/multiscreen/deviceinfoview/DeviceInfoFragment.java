/*
 * Support-fragment counterpart of the device dialog: it shows a device's name and uid, lets the
 * user remove it, and on success leaves the screen by back navigation and reports the deleted
 * device to the target fragment. The presenter type comes from the generic base, so its calls need
 * no cast. The device travels in the arguments under "DEVICE_INFO" from newInstance to onResume.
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
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;

public class DeviceInfoFragment extends PresenterSupportFragment<DeviceInfoPresenter> implements DeviceInfoView {

    private DeviceInfoViewHolder viewHolder;

    public static DeviceInfoFragment newInstance(ListGroupDevicesResponse.Device device) {
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onRemoveClick(View view) {
        // The result arrives later through onDeleteSuccess or onDeleteError.
        getPresenter().deleteDevice();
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

    public ListGroupDevicesResponse.Device getDevice() {
        // Null without arguments, but onResume hands it to showDevice, which dereferences it, so
        // build this fragment through newInstance.
        return getArguments() != null ? (ListGroupDevicesResponse.Device) getArguments().getSerializable("DEVICE_INFO") : null;
    }

    @Override
    public void onDeleteSuccess() {
        // Leaves this screen before reporting; getActivity and getTargetFragment must both be
        // non-null at this point.
        getActivity().onBackPressed();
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
        // Uses the same request code 1 and RESULT_OK contract as the dialog variant.
        getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected after super.onCreate, from the component extended with MultiScreenModule.
        getActivityComponent().plus(new MultiScreenModule())
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        viewHolder = new DeviceInfoViewHolder(view);
        viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoFragment.this.onRemoveClick(v);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name, uid and remove button are set again from the
        // arguments each time the fragment returns to the foreground.
        getPresenter().showDevice(getDevice());
    }
}
