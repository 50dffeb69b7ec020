/*
 * Holds the device screen's four views, looked up by id when the constructor binds them to an
 * inflated layout.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;

public class DeviceInfoViewHolder {

    @BindView(R.id.name)
    public TextView tvName;

    @BindView(R.id.uid)
    public TextView uid;

    @BindView(R.id.remove)
    public View btnRemove;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    public DeviceInfoViewHolder(View view) {
        // Binding happens in the constructor, so the fields are ready as soon as the holder is
        // created; a layout missing any of these ids fails here.
        ButterKnife.bind(this, view);
    }
}
