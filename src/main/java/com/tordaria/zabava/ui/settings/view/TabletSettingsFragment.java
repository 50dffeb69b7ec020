/*
 * Tablet layout of the settings screen. Age limit and access level are chosen with two spinners
 * filled from the profile's subject list, and the block view is hidden. Touch and confirm-key
 * input on a spinner goes to the presenter's click handler instead of opening the spinner. Once
 * the presenter reports the settings unlocked, showAgeLimitSelection or showAccessLevelSelection
 * opens the matching spinner with performClick. A selected item is then saved through the
 * presenter setter passed to bindSpinner.
 */
package com.tordaria.zabava.ui.settings.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;

import com.taltaria.quadenex.adapters.ChannelSpinnerAdapter;
import com.taltaria.quadenex.database.model.Subject;
import com.tordaria.zabava.R;

import java.util.List;

public class TabletSettingsFragment extends BaseSettingsFragment {

    @BindView(R.id.block)
    View blockingLt;
    @BindView(R.id.age_limits_value)
    Spinner ageLimitsValue;
    @BindView(R.id.access_levels_value)
    Spinner accessLevelsValue;

    @BindView(R.id.change_pin)
    Button changePin;

    /**
     * Fills one spinner and routes its input. openAction lets the presenter check the lock, and
     * onSelectAction, if non-null, receives the chosen subject.
     */
    private void bindSpinner(ChannelSpinnerAdapter adapter,
                             Spinner view,
                             List<Subject> items,
                             long selectedId,
                             rx.functions.Action0 openAction,
                             rx.functions.Action1<Subject> onSelectAction) {
        adapter.setItems(items);
        view.setAdapter(adapter);
        view.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(openAction, v, keyCode, event));
        view.setOnTouchListener((v, event) -> handleTouchEvent(openAction, v, event));
        view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Subject selected = (Subject) parent.getSelectedItem();
                // The adapter is told the chosen id before the presenter setter runs.
                adapter.setSelectedId(selected.serverId);
                if (onSelectAction != null) {
                    onSelectAction.call(selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // An id of 0 skips preselection. For example, with server ids 5, 7 and 9 and a selectedId
        // of 7, the spinner is set to position 1. With no match, the adapter still records the id
        // but the spinner position is left unchanged.
        if (selectedId != 0) {
            adapter.setSelectedId(selectedId);
            for (int i = 0; i < items.size(); i++) {
                Subject subject = items.get(i);
                if (subject.serverId == selectedId) {
                    view.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Center and Enter are consumed on both key down and key up, but openAction runs only on key
     * up, so one press triggers it once. Other keys return false and keep their default handling.
     */
    static boolean handleKeyEvent(rx.functions.Action0 openAction, View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                openAction.call();
            }
        }
        return handled;
    }

    /**
     * Returning true consumes every touch, so the spinner cannot open itself. It opens only when
     * the presenter calls back into showAgeLimitSelection or showAccessLevelSelection.
     */
    static boolean handleTouchEvent(rx.functions.Action0 openAction, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openAction.call();
        }
        return true;
    }

    @Override
    protected void applyTitleFromResource() {
        super.applyTitleFromResource();
        changePin.setOnClickListener(this);
        // Hidden on tablets; the change_pin button is used instead and is handled by the base
        // onClick.
        blockingLt.setVisibility(View.GONE);
    }

    @Override
    public void showAgeLimitSelection() {
        ageLimitsValue.performClick();
    }

    @Override
    public void showAccessLevelSelection() {
        accessLevelsValue.performClick();
    }

    @Override
    public void showChangePin() {
        getPresenter().openChangePin();
    }

    /**
     * New adapters are built on each call, so every profile load rebuilds both spinners from the
     * same subject list.
     */
    @Override
    public void showLevels(long selectedAccessLevelId, long selectedAgeLevelId, List<Subject> availableLevels) {
        ChannelSpinnerAdapter ageLimitAdapter = new ChannelSpinnerAdapter(getActivity());
        ChannelSpinnerAdapter accessLevelAdapter = new ChannelSpinnerAdapter(getActivity());
        bindSpinner(ageLimitAdapter,
                ageLimitsValue,
                availableLevels,
                selectedAgeLevelId,
                () -> getPresenter().onAgeLimitClick(),
                getPresenter()::setAgeLimit);
        bindSpinner(accessLevelAdapter,
                accessLevelsValue,
                availableLevels,
                selectedAccessLevelId,
                () -> getPresenter().onAccessLevelClick(),
                getPresenter()::setAccessLevel);
    }
}
