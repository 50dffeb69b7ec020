/*
 * Shows a PIN dialog whose behaviour is set by its arguments bundle: a question, optional hint and
 * button text, whether a second confirmation field appears, a navigation type string and an
 * optional GO_TO_INFO bundle. With one field the entry is checked against the stored access-level
 * PIN. With two fields, both entries must be equal and non-empty, and that value becomes the new
 * PIN. A successful check runs handleType, which opens or notifies a screen on the host activity,
 * and then the dialog dismisses itself. The OK button and the keyboard Done action both lead to
 * submitPin, and onDismiss hides the soft keyboard.
 */
package com.taltaria.quadenex.fragments.pin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.exceptions.CrashlyticsException;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.MovieInfoFragment;
import com.taltaria.quadenex.fragments.SerieDetailsFragment;
import com.taltaria.quadenex.fragments.callbacks.Refreshable;
import com.taltaria.quadenex.util.ViewUtils;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.settings.view.BaseSettingsFragment;
import com.tordaria.zabava.ui.settings.view.PhoneSettingsFragment;
import com.tordaria.zabava.ui.settings.view.TabletSettingsFragment;

public class PinDialogFragment extends DialogFragment {
    /**
     * Host set in onAttach and used by handleType and onDismiss. The cast there makes attaching to
     * any activity other than a DataLoadingActivity throw ClassCastException.
     */
    private DataLoadingActivity activity;
    /**
     * Navigation type read from KEY_TYPE in onViewCreated. When it is null, a successful PIN only
     * dismisses the dialog, plus refreshing the target in one-field mode.
     */
    private String type;

    public PinDialogFragment() {
    }

    /**
     * Shortest form: one PIN field, the layout's own hint and button text, and no navigation.
     */
    public static PinDialogFragment newInstance(String question) {
        return newInstance(question, null, null, false, null);
    }

    public static PinDialogFragment newInstance(String question, String pinPlaceholderText, String okButtonText, boolean enableSecondField, String type) {
        PinDialogFragment dialogFragment = new PinDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("KEY_QUESTION", question);
        bundle.putString("KEY_PLACEHOLDER", pinPlaceholderText);
        bundle.putString("KEY_BUTTON_TEXT", okButtonText);
        bundle.putString("KEY_TYPE", type);
        bundle.putBoolean("KEY_ENABLE_SECOND_FIELD", enableSecondField);

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Adds the GO_TO_INFO bundle that handleType reads ids from; without it every handleType case
     * does nothing.
     */
    public static PinDialogFragment newInstance(String question, String pinPlaceholderText, String okButtonText, boolean enableSecondField, String type, Bundle bundle) {
        PinDialogFragment dialogFragment = newInstance(question, pinPlaceholderText, okButtonText, enableSecondField, type);
        dialogFragment.getArguments().putBundle("GO_TO_INFO", bundle);
        return dialogFragment;
    }

    /**
     * Also stores two Subject items as serializables, which onViewCreated reads back.
     */
    public static PinDialogFragment newInstance(String question, String pinPlaceholderText, String okButtonText, boolean enableSecondField, String type, Bundle bundle,
                                                Subject accessLevelItem, Subject accessLevelMaxPin) {
        PinDialogFragment dialogFragment = newInstance(question, pinPlaceholderText, okButtonText, enableSecondField, type, bundle);
        dialogFragment.getArguments().putSerializable("KEY_ACCESS_LEVEL_ITEM", accessLevelItem);
        dialogFragment.getArguments().putSerializable("KEY_ACCESS_LEVEL_MAX_PIN", accessLevelMaxPin);
        return dialogFragment;
    }

    /**
     * Runs after a PIN check succeeds and before the dialog is dismissed. Each case needs
     * GO_TO_INFO and the matching activity type, otherwise it does nothing, and ids missing from
     * the bundle default to 0. For example, GO_TO_MOVIE with KEY_MOVIE_SERVER_ID 42 and no
     * KEY_IS_CARTOON opens MovieInfoFragment.newInstance(42, false) on MainActivity. Unknown type
     * strings match no case.
     */
    private void handleType() {
        if (type == null) {
            return;
        }

        Bundle goToBundle = getArguments().getBundle("GO_TO_INFO");

        switch (type) {
            case "GO_TO_MOVIE":
                if (goToBundle != null && activity instanceof MainActivity) {
                    long id = goToBundle.getLong("KEY_MOVIE_SERVER_ID", 0);
                    boolean isCartoon = goToBundle.getBoolean("KEY_IS_CARTOON", false);

                    ((MainActivity) activity).showFragment(MovieInfoFragment.newInstance(id, isCartoon));
                }
                break;
            case "TYPE_GO_TO_MOVIE_WITH_BUNDLE":
                if (goToBundle != null && activity instanceof MainActivity) {
                    long serverId = goToBundle.getLong("KEY_MOVIE_SERVER_ID", 0);
                    long packageId = goToBundle.getLong("KEY_BUNDLE_SERVER_ID", 0);

                    ((MainActivity) activity).showFragment(SerieDetailsFragment.newInstance(serverId, packageId));
                }
                break;
            case "GO_TO_EPG":
                if (goToBundle != null && activity instanceof MainActivity) {
                    // Confirms only when the EPG screen is still current. Otherwise nothing is
                    // confirmed, and the current fragment is passed to Timber.e with a
                    // CrashlyticsException.
                    if (((MainActivity) activity).getCurrentFragment() instanceof EpgFragment) {
                        EpgFragment f = (EpgFragment) ((MainActivity) activity).getCurrentFragment();
                        ((EpgFragment) f).onPinConfirmed();
                    } else {
                        timber.log.Timber.e(new CrashlyticsException(), "Enter pin dialog fragment: %s", ((MainActivity) activity).getCurrentFragment());
                    }
                }
                break;
            // Here the bundle only has to be present; no values are read from it.
            case "GO_TO_EPG_FULLSCREEN":
                if (goToBundle != null && activity instanceof FullscreenTvPlayerActivity) {
                    ((FullscreenTvPlayerActivity) activity).requestRestartFromBreak();
                }
                break;
            case "GO_TO_SERIE":
                if (goToBundle != null && activity instanceof MainActivity) {
                    long serverId = goToBundle.getLong("KEY_SERIE_SERVER_ID", 0);
                    ((MainActivity) activity).showFragment(SerieDetailsFragment.newSerieInstance(serverId));
                }
                break;
        }
    }

    /**
     * Shows the tablet or phone settings fragment, chosen by R.bool.isTablet, then dismisses the
     * dialog. The cast requires the host to be a MainActivity, and nothing happens when
     * getActivity() is null.
     */
    void openSettings(View view ) {
        if(getActivity() != null) {
            boolean tablet = getActivity().getResources().getBoolean(R.bool.isTablet);

            BaseSettingsFragment fragment;
            if (tablet) {
                fragment = new TabletSettingsFragment();
            } else {
                fragment = new PhoneSettingsFragment();
            }
            ((MainActivity)getActivity()).showFragment(fragment);
            PinDialogFragment.this.dismiss();
        }
    }

    /**
     * Inflates popup_pin_help into a wrap-content popup centred on editText's window and offset 50
     * px downward. The empty BitmapDrawable background together with setOutsideTouchable lets a
     * tap outside close it.
     */
    private void showHelpPopup(EditText editText, View v) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = inflater.inflate(R.layout.popup_pin_help, null, false);

        final PopupWindow window = new PopupWindow(popupWindow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(editText, Gravity.CENTER, 0, 50);
    }

    /**
     * Shared by the OK button and the Done key. In two-field mode the dialog dismisses once the
     * new PIN is saved. In one-field mode it dismisses once the stored PIN matches, then refreshes
     * the target fragment if that is Refreshable. On failure the check has already shown a toast,
     * and the dialog stays open with the input kept.
     */
    private void submitPin(final boolean enableSecondField, final EditText firstPinEditText, final EditText secondPinEditText) {
        if (enableSecondField) {
            if (checkNewPin(firstPinEditText.getText().toString(), secondPinEditText.getText().toString())) {
                dismiss();
            }
        } else {
            if (checkOldPin(firstPinEditText.getText().toString())) {
                dismiss();

                Fragment fragment = getTargetFragment();
                if (fragment != null && fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }

            }
        }
    }

    final void onSubmitClick(final boolean enableSecondField, final EditText firstPinEditText, final EditText secondPinEditText, View view) {
        submitPin(enableSecondField, firstPinEditText, secondPinEditText);
    }

    /**
     * Only IME_ACTION_DONE submits and is reported as handled; other actions return false so the
     * platform applies its default handling.
     */
    private boolean onEditorAction(final boolean enableSecondField, final EditText firstPinEditText, final EditText secondPinEditText, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin(enableSecondField, firstPinEditText, secondPinEditText);
            return true;
        }
        return false;
    }

    /**
     * Saves firstPin as the new access-level PIN only when it is non-empty and equals secondPin.
     * For example "1234" and "1234" saves, while "" and "", or "1234" and "1243", show
     * PinRepeatWrong. handleType runs after saving and before the caller dismisses.
     */
    private boolean checkNewPin(String firstPin, String secondPin) {
        boolean res;

        boolean empty = firstPin.isEmpty();
        if (!empty && firstPin.equals(secondPin)) {
            QuadenexApp.getSettings().setAccessLevelPin(firstPin);

            handleType();
            res = true;
        } else {
            Toast.makeText(getActivity(), getString(R.string.PinRepeatWrong), Toast.LENGTH_SHORT).show();
            res = false;
        }

        return res;
    }

    private static void hideKeyboard(EditText editText) {
        ViewUtils.showKeyboard(editText);
    }

    /**
     * Succeeds only for a non-empty entry equal to the stored PIN; empty input is rejected before
     * any comparison. On success handleType navigates before the caller dismisses.
     */
    private boolean checkOldPin(String pin) {
        boolean res;

        String oldPin = QuadenexApp.getSettings().getAccessLevelPin();

        boolean empty = pin.isEmpty();
        if (!empty && pin.equals(oldPin)) {
            handleType();
            res = true;
        } else {
            Toast.makeText(getActivity(), getString(R.string.PinWrong), Toast.LENGTH_SHORT).show();
            res = false;
        }

        return res;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (DataLoadingActivity) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature must be called before the window gets content. DialogFragment installs
        // the view from onCreateView only after this returns, so the title bar is removed in time.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enter_pin, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Hides the soft keyboard through the window token of the activity's focused view. A new
        // EditText stands in when nothing has focus, so view is never null.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.activity.getCurrentFocus();
        if (view == null) {
            view = new EditText(this.activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are required here; every newInstance sets them, so a dialog built with the
        // bare constructor fails at this point.
        if (getArguments() == null) {
            throw new IllegalArgumentException("no arguments provided to this fragment");
        }

        type = getArguments().getString("KEY_TYPE");

        // The question defaults to an empty string. Hint and button text stay null when absent, so
        // the layout's own values are kept below.
        String question = getArguments().getString("KEY_QUESTION", "");
        String firstPinPlaceholderText = getArguments().getString("KEY_PLACEHOLDER", null);
        String okButtonText = getArguments().getString("KEY_BUTTON_TEXT", null);
        final boolean enableSecondField = getArguments().getBoolean("KEY_ENABLE_SECOND_FIELD", false);

        Subject item = (Subject) getArguments().getSerializable("KEY_ACCESS_LEVEL_ITEM");
        Subject maxPinItem = (Subject) getArguments().getSerializable("KEY_ACCESS_LEVEL_MAX_PIN");

        TextView questionTextView = (TextView) view.findViewById(R.id.question);
        questionTextView.setText(question);

        final EditText firstPinEditText = (EditText) view.findViewById(R.id.et_pin_1);
        final EditText secondPinEditText = (EditText) view.findViewById(R.id.et_pin_2);

        ImageView helpView = (ImageView) view.findViewById(R.id.image_help_pin);
        // The settings button is hidden in every mode.
        final TextView settingsView = (TextView) view.findViewById(R.id.btn_settings);
        settingsView.setVisibility(View.GONE);

        if (firstPinPlaceholderText != null) {
            firstPinEditText.setHint(firstPinPlaceholderText);
        }

        // Two-field mode shows the confirmation field and hides the help icon; one-field mode does
        // the reverse.
        secondPinEditText.setVisibility(enableSecondField ? View.VISIBLE : View.GONE);
        helpView.setVisibility(enableSecondField ? View.GONE : View.VISIBLE);

        final Button okButton = (Button) view.findViewById(R.id.btn_ok);
        if (okButtonText != null) {
            okButton.setText(okButtonText);
        }

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup(firstPinEditText, v);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(enableSecondField, firstPinEditText, secondPinEditText, v);
            }
        });

        // Only the first field gets this listener, so a Done action in the second field does not
        // submit through this path.
        firstPinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return PinDialogFragment.this.onEditorAction(enableSecondField, firstPinEditText, secondPinEditText,
                        textView, i, keyEvent);
            }
        });

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                PinDialogFragment.hideKeyboard(firstPinEditText);
            }
        });
    }

}
