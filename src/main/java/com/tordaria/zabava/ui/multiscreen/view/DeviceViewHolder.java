/*
 * Fills one device row. ButterKnife looks up the four views, then bind sets the name, uid and type
 * icon, and colours the text and info icon depending on whether the row's uid matches
 * DeviceInfo.getOrCreateUid(). That match ignores letter case, and it is computed separately in
 * bind and in getDeviceIcon.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.R;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    protected TextView name;

    @BindView(R.id.desc)
    protected TextView description;

    @BindView(R.id.info)
    protected ImageView info;

    @BindView(R.id.image)
    protected ImageView image;

    /**
     * Taken from the item view so that colours resolve against the row's own context.
     */
    private Context context;

    public DeviceViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // Fills the four @BindView fields from itemView, so they are set once the constructor
        // returns.
        ButterKnife.bind(this, itemView);
    }

    public void bind(ListGroupDevicesResponse.Device deviceInfo) {
        // Uppercasing both sides makes "ab12" and "AB12" count as the same uid. A null uid on the
        // device throws here.
        if (deviceInfo.uid.toUpperCase().equals(DeviceInfo.getOrCreateUid().toUpperCase())) {
            name.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            description.setTextColor(ContextCompat.getColor(description.getContext(), R.color.main_blue));
            info.setImageResource(R.drawable.devices_info_blue);
        } else {
            // Setting the non-matching colours and icon explicitly matters because a recycled
            // holder keeps whatever the previous device set.
            name.setTextColor(ContextCompat.getColor(context, R.color.white_75));
            description.setTextColor(ContextCompat.getColor(context, R.color.white_35));
            info.setImageResource(R.drawable.devices_info);
        }
        // The description line shows the device uid.
        name.setText(deviceInfo.name);
        description.setText(deviceInfo.uid);
        image.setImageResource(getDeviceIcon(deviceInfo));
    }

    /**
     * Tests TV, then console, then mobile, so a device matching more than one gets the first icon.
     * It returns 0 when none match, and the matched/unmatched uid choice picks the blue or plain
     * variant.
     */
    private int getDeviceIcon(ListGroupDevicesResponse.Device deviceInfo) {
        boolean isCurrentDevice = deviceInfo.uid.toUpperCase().equals(DeviceInfo.getOrCreateUid().toUpperCase());
        if (deviceInfo.isSmartTv()) {
            return isCurrentDevice ? R.drawable.devices_tv_blue : R.drawable.devices_tv;
        } else if (deviceInfo.isConsole()) {
            return isCurrentDevice ? R.drawable.devices_console_blue : R.drawable.devices_console;
        } else if (deviceInfo.isMobile()) {
            return isCurrentDevice ? R.drawable.devices_pad_blue : R.drawable.devices_pad;
        }
        return 0;
    }

}
