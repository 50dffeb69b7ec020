/*
 * Developer screen for viewing and replacing the device UID. The edit field starts with the UID
 * from DeviceInfo.getOrCreateUid; the OK button saves the typed value and hides the keyboard, and
 * the reset button passes an empty string instead. The wiring from buttons to methods lives in
 * UidEditFragmentUnbinder.
 */
package com.tordaria.zabava.ui.developer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltaria.quadenex.fragments.ActivityCallbackFragment;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.R;

public class UidEditFragment extends ActivityCallbackFragment {
    @BindView(R.id.editUID)
    EditText editUID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.uid_fragment, container, false);
        ButterKnife.bind(this, layout);
        editUID.setText(DeviceInfo.getOrCreateUid());
        return layout;
    }

    @Override
    protected String getTitle() {
        return "Установить UID";
    }

    /**
     * Bound to button_ok. Saves the field's text as typed, with no trimming or checks, then hides
     * the soft keyboard for this fragment's window.
     */
    @OnClick
    public void onClick(View view) {
        DeviceInfo.resetUid(editUID.getText().toString(), getActivity());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Bound to button_Reset; the edit field itself keeps its text.
     */
    @OnClick
    void onResetClick() {
        resetUidToEmpty();
    }

    private void resetUidToEmpty() {
        DeviceInfo.resetUid("", getActivity());
    }
}
