/*
 * Shows the device list in a RecyclerView: the adapter keeps the current list and hands view
 * creation and binding to a delegates manager that holds a single device row delegate. setDevices
 * replaces the whole list, removeDevice shrinks it, and each change triggers a full refresh.
 * getDevice lets click handlers map a row position back to its device.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.tordaria.zabava.ui.common.ViewPositionListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setDevices runs. setDevices stores
     * the caller's list reference, and removeDevice then removes from that same list.
     */
    private List<ListGroupDevicesResponse.Device> devices;
    private AdapterDelegatesManager<List<ListGroupDevicesResponse.Device>> delegatesManager;

    public DeviceAdapter(Context context, ViewPositionListener callback) {
        devices = new ArrayList<>();
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new DeviceAdapterDelegate(context, callback));
    }

    public ListGroupDevicesResponse.Device getDevice(int position) {
        // Returns null for any position at or past the end. For example, with two devices (indexes
        // 0 and 1), position 2 gives null.
        return devices.size() > position ?  devices.get(position) : null;
    }

    public void removeDevice(ListGroupDevicesResponse.Device device) {
        // List.remove matches by equals and drops only the first match. If the device is absent,
        // nothing is removed but the refresh still runs.
        devices.remove(device);
        notifyDataSetChanged();
    }

    public void setDevices(List<ListGroupDevicesResponse.Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(devices, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }
}
