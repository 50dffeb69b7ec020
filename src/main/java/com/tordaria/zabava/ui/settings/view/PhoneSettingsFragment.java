/*
 * Phone layout of the settings screen. Three tappable blocks trigger the PIN, age-limit and
 * access-level actions, and the current level names are shown as text. When the presenter asks for
 * a selection, the view hands navigation back to the presenter's router methods instead of opening
 * a local control.
 */
package com.tordaria.zabava.ui.settings.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.taltaria.quadenex.database.model.Subject;
import com.tordaria.zabava.R;

import java.util.List;

public class PhoneSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.value_age_limit)
    TextView valueAgeLimit;
    @BindView(R.id.value_access_level)
    TextView valueAccessLevel;

    @BindView(R.id.block_1)
    View changePin;
    @BindView(R.id.block_2)
    View ageLimits;
    @BindView(R.id.block_3)
    View accessLevels;

    @Override
    protected void applyTitleFromResource() {
        super.applyTitleFromResource();
        // The three blocks share this fragment as their click listener, so onClick dispatches on
        // the view id.
        changePin.setOnClickListener(this);
        accessLevels.setOnClickListener(this);
        ageLimits.setOnClickListener(this);
    }

    @Override
    public void showAgeLimitSelection() {
        getPresenter().openAgeLimits();
    }

    @Override
    public void showAccessLevelSelection() {
        getPresenter().openAccessLevels();
    }

    @Override
    public void showChangePin() {
        getPresenter().openChangePin();
    }

    /**
     * Every subject is checked against both ids. A subject with no match changes nothing, and with
     * duplicate ids the last match wins. For example, with an age id of 3, an access id of 5 and
     * server ids 3 and 5, the first name goes to the age label and the second to the access label.
     */
    @Override
    public void showLevels(long selectedAccessLevelId, long selectedAgeLevelId, List<Subject> availableLevels) {
        for (Subject subject : availableLevels) {
            if (subject.serverId == selectedAgeLevelId) {
                valueAgeLimit.setText(subject.name);
            }
            if (subject.serverId == selectedAccessLevelId) {
                valueAccessLevel.setText(subject.name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block_1: {
                getPresenter().onChangePinClick();
                break;
            }
            case R.id.block_3: {
                getPresenter().onAccessLevelClick();
                break;
            }
            case R.id.block_2: {
                getPresenter().onAgeLimitClick();
                break;
            }
            // Ids not handled here, such as the save button, go to the base handler.
            default: {
                super.onClick(v);
                break;
            }
        }
    }
}
