/*
 * Developer screen that fills six text views with the device's make and model, its screen size in
 * pixels and in dp, its density bucket, the Android API level and a fixed app version string. The
 * views are bound in onCreateView and filled in onActivityCreated, once the view exists.
 */
package com.tordaria.zabava.ui.developer;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltaria.quadenex.fragments.ActivityCallbackFragment;
import com.tordaria.zabava.R;

public class DevInfoFragment extends ActivityCallbackFragment {
    @BindView(R.id.dev_info_model)
    TextView model;
    @BindView(R.id.dev_info_resolution)
    TextView resolution;
    @BindView(R.id.dev_info_resolution_dp)
    TextView resolutionDp;
    @BindView(R.id.dev_info_density)
    TextView density;
    @BindView(R.id.dev_info_api)
    TextView api;
    @BindView(R.id.dev_info_version)
    TextView version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.dev_info_fragment, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    protected String getTitle() {
        return "Информация об устройстве";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyTitleFromResource();
    }

    /**
     * Maps the standard density constants to their bucket names; any other value, such as 420,
     * comes back as its number.
     */
    private String densityName(int density) {
        String scale;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                scale = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                scale = "MDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                scale = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                scale = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                scale = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                scale = "XXXHDPI";
                break;
            default:
                scale = String.valueOf(density);
        }
        return scale;
    }

    /**
     * Despite its name, this fills every info view. The pixel size is shown height first; the dp
     * size divides by the density scale and truncates, so 1920 px at density 3.0 gives 640dp.
     */
    private void applyTitleFromResource() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        model.setText(Build.MANUFACTURER + " " + Build.MODEL);
        resolution.setText(metrics.heightPixels + "x" + metrics.widthPixels);
        int height = (int) (metrics.heightPixels / metrics.density);
        int width = (int) (metrics.widthPixels / metrics.density);
        resolutionDp.setText(height + "dp" + " x " + width + "dp");
        // Example output: XXHDPI (480dpi), or 420 (420dpi) for a device outside the named buckets.
        density.setText(densityName(metrics.densityDpi) + " (" + metrics.densityDpi + "dpi" + ")");
        api.setText(Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")");
        version.setText("3.0.13 (release)");
    }
}
