/*
 * Runs a four-character PIN screen that either checks the stored access-level PIN or walks the
 * user through changing it. The mode is an int kept under KEY_TYPE_PIN in the fragment's
 * arguments: 0 verifies, 1 checks the old PIN, 2 takes a new one and 3 asks for it again.
 * submitPin rewrites that value to step from 1 to 2 to 3. Each edit to the EditText goes through a
 * TextWatcher that redraws four placeholder views and, at four characters, schedules submitPin.
 * The PIN is read from and written to QuadenexApp.getSettings(), and the cursor loader callbacks
 * pass their cursor to an adapter.
 */
package com.taltaria.quadenex.fragments;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.adapters.ChannelsAdapter;
import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.fragments.callbacks.Refreshable;
import com.taltaria.quadenex.util.ViewUtils;
import com.tordaria.zabava.R;

public class EnterPinFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private ChannelsAdapter adapter;
    private LinearLayout pinsContainer;
    private TextView pinDigit1;
    private TextView pinDigit2;
    private TextView pinDigit3;
    private TextView pinDigit4;
    private TextView titleView;
    private EditText pinInput;
    /**
     * New PIN captured in mode 2 and compared with the repeat in mode 3; it stays null until mode
     * 2 has run.
     */
    private String savedPin = null;

    public EnterPinFragment() {
    }

    /**
     * Stores typePin, 0 to 3 as handled by submitPin, in a fresh arguments bundle. Any other value
     * leaves the title unset and makes submitPin do nothing.
     */
    public static EnterPinFragment newInstance(int typePin) {
        EnterPinFragment fragment = new EnterPinFragment();

        fragment.setArguments(new Bundle());
        fragment.getArguments().putInt("KEY_TYPE_PIN", typePin);

        return fragment;
    }

    private void showHelpPopup(final LayoutInflater inflater, View view) {
        View popupWindowView = inflater.inflate(R.layout.popup_pin_help, null, false);

        final PopupWindow window = new PopupWindow(popupWindowView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(pinInput, Gravity.CENTER, 0, 50);
    }

    private void setTitleForType(int type) {
        switch (type) {
            case 0:
                titleView.setText(R.string.EnterPin);
                break;
            case 1:
                titleView.setText(R.string.EnterOldPin);
                break;
            case 2:
                titleView.setText(R.string.EnterNewPin);
                break;
            case 3:
                titleView.setText(R.string.ReenterNewPin);
                break;
        }
    }

    /**
     * Redraws the placeholders from the input length: position n shows "*" once at least n
     * characters are typed and "-" otherwise, and only dashes get bottom padding. For input "12",
     * views 1 and 2 show "*" with no padding, and views 3 and 4 show "-" padded by
     * pin_special_chars_padding_bottom. The container's top padding becomes half that dimension
     * only at exactly four characters.
     */
    private void applyTitleFromResource() {
        String pin = pinInput.getText().toString();

        int padding = getResources().getDimensionPixelSize(R.dimen.pin_special_chars_padding_bottom);

        pinDigit1.setText(pin.length() > 0 ? "*" : "-");
        pinDigit1.setPadding(0, 0, 0, pin.length() < 1 ? padding : 0);
        pinDigit2.setText(pin.length() > 1 ? "*" : "-");
        pinDigit2.setPadding(0, 0, 0, pin.length() < 2 ? padding : 0);
        pinDigit3.setText(pin.length() > 2 ? "*" : "-");
        pinDigit3.setPadding(0, 0, 0, pin.length() < 3 ? padding : 0);
        pinDigit4.setText(pin.length() > 3 ? "*" : "-");
        pinDigit4.setPadding(0, 0, 0, pin.length() < 4 ? padding : 0);
        pinsContainer.setPadding(0, pin.length() == 4 ? padding / 2 : 0, 0, 0);

        timber.log.Timber.d("pin length: %d", pin.length());

        // The pin is submitted automatically once all four digits are entered
        if (pin.length() == 4) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitPin();
                }
            }, 150);
        }
    }

    /**
     * Compares the typed text with the stored access-level PIN and shows PinWrong on a mismatch; a
     * null stored PIN never matches. The typed input is not cleared on failure.
     */
    private boolean checkCurrentPin() {
        boolean correct = false;

        String currentPin = QuadenexApp.getSettings().getAccessLevelPin();
        if (pinInput.getText().toString().equals(currentPin)) {
            correct = true;
        } else {
            Toast.makeText(getActivity(), R.string.PinWrong, Toast.LENGTH_SHORT).show();
        }
        return correct;
    }

    /**
     * Compares the typed text with savedPin from mode 2; a mismatch shows PinRepeatWrong and the
     * screen stays in mode 3.
     */
    private boolean checkRepeatedPin() {
        boolean repeatOk = false;
        if (pinInput.getText().toString().equals(savedPin)) {
            repeatOk = true;
        } else {
            Toast.makeText(getActivity(), R.string.PinRepeatWrong, Toast.LENGTH_SHORT).show();
        }
        return repeatOk;
    }

    /**
     * Clearing the text fires the TextWatcher, which turns all four placeholders back into dashes.
     * The title then follows the mode now in the arguments, so callers must update KEY_TYPE_PIN
     * before calling this.
     */
    private void resetInput() {
        pinInput.setText("");
        setTitleForType(getArguments().getInt("KEY_TYPE_PIN"));
    }

    /**
     * Acts on the typed PIN by mode. In mode 0 a correct PIN hides the keyboard; only if the
     * target fragment is Refreshable does it pop this screen with onBackPressed and then refresh
     * that target, otherwise the screen stays. In mode 1 a correct old PIN moves to mode 2. In
     * mode 2 any input is kept in savedPin and the mode moves to 3. In mode 3 a matching repeat
     * saves savedPin, shows PinChanged and goes back. A failed check leaves the digits and the
     * mode unchanged.
     */
    final void submitPin() {
        switch (getArguments().getInt("KEY_TYPE_PIN")) {
            case 0:
                if (checkCurrentPin()) {
                    ViewUtils.hideKeyboard(pinsContainer);
                    Fragment fragment = getTargetFragment();
                    if (fragment != null && fragment instanceof Refreshable) {
                        getActivity().onBackPressed();
                        ((Refreshable) fragment).refresh();
                    }
                }
                break;
            case 1:
                if (checkCurrentPin()) {
                    // The mode is advanced before resetInput so the title switches to EnterNewPin.
                    getArguments().putInt("KEY_TYPE_PIN", 2);
                    resetInput();
                }
                break;
            case 2:
                getArguments().putInt("KEY_TYPE_PIN", 3);
                savedPin = pinInput.getText().toString();
                resetInput();
                break;
            case 3:
                if (checkRepeatedPin()) {
                    QuadenexApp.getSettings().setAccessLevelPin(savedPin);
                    ViewUtils.hideKeyboard(pinsContainer);
                    Toast.makeText(getActivity(), R.string.PinChanged, Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.PinEntering);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        CursorLoader cursorLoader;

        switch (i) {
            case 34:
                cursorLoader = new CursorLoader(getActivity(), AccessLevelsUri.uri, null, null, null,
                        "sort desc ");
                break;
            default:
                cursorLoader = null;
        }

        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public boolean isBackPressEnabled() {
        ViewUtils.hideKeyboard(pinsContainer);
        return super.isBackPressEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The TextWatcher is registered before resetInput runs, so the setText("") there already
        // draws the four dashes. That step needs the placeholder views, titleView and pinInput
        // bound first.
        View view = inflater.inflate(R.layout.fragment_enter_pin, null);

        titleView = (TextView) view.findViewById(R.id.type_pin);
        pinsContainer = (LinearLayout) view.findViewById(R.id.pins);
        pinDigit1 = (TextView) view.findViewById(R.id.pin1);
        pinDigit2 = (TextView) view.findViewById(R.id.pin2);
        pinDigit3 = (TextView) view.findViewById(R.id.pin3);
        pinDigit4 = (TextView) view.findViewById(R.id.pin4);
        pinInput = (EditText) view.findViewById(R.id.pin);
        ImageView infoButton = (ImageView) view.findViewById(R.id.image_help_pin);

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                applyTitleFromResource();
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(inflater, v);
            }
        });

        resetInput();
        return view;
    }

    @Override
    public void onResume() {
        // Focuses pinInput and shows the keyboard on every resume, so typing goes straight into
        // the field that drives the placeholders.
        super.onResume();
        pinInput.requestFocus();
        ViewUtils.showKeyboard(pinInput);
    }
}
