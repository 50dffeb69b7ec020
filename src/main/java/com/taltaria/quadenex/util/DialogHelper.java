/*
 * Builds and shows the app's dialogs: plain Dialogs for confirmations, progress, access-denied and
 * purchase notices, NotifyingDialogs for resume prompts and connection warnings, and PIN and exit
 * DialogFragments. NotifyingDialogs pass through showOrQueue, which keeps at most one of them on
 * screen in currentDialog and appends the rest to pendingDialogs; a queued dialog appears only
 * when showNextQueued is called. A position of 1 marks a blocking warning, which stops a second
 * no-connection or mobile-internet dialog for the same activity. Button handlers are small
 * listener classes that call back into the package-private methods at the end of this class.
 */
package com.taltaria.quadenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltaria.quadenex.activities.DataLoadingActivity;
import com.taltaria.quadenex.activities.FullscreenPlayerActivity;
import com.taltaria.quadenex.activities.FullscreenTvPlayerActivity;
import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.database.model.ProfileAction;
import com.taltaria.quadenex.database.model.Subject;
import com.taltaria.quadenex.fragments.ConfirmExitDialogFragment;
import com.taltaria.quadenex.fragments.pin.PinDialogFragment;
import com.taltaria.quadenex.view.NotifyingDialog;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.settings.view.BaseSettingsFragment;
import com.tordaria.zabava.ui.settings.view.PhoneSettingsFragment;
import com.tordaria.zabava.ui.settings.view.TabletSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    /**
     * Created lazily by getInstance; volatile lets the double-checked lock publish a fully built
     * object to other threads.
     */
    private static volatile DialogHelper instance = null;
    /**
     * Last NotifyingDialog that showOrQueue put on screen; it is not cleared on dismissal, so
     * every check pairs it with isShowing().
     */
    private NotifyingDialog currentDialog;
    /**
     * Most recent dialog from showResumeChannelDialog; each call overwrites it, and its click
     * handlers and dismissResumeDialog dismiss whatever it holds at that moment.
     */
    private NotifyingDialog resumeDialog;

    /**
     * Dialogs waiting while currentDialog is showing, oldest first; showOrQueue appends and
     * showNextQueued removes from the front.
     */
    private List<NotifyingDialog> pendingDialogs = new ArrayList<>();

    /**
     * Receives the choices made in showResumeChannelDialog, each with the Epg items passed there.
     */
    public interface DialogCallback {
        void onResume(Epg epgItem);
        void onGoToEpg(Epg epgItem);
        void onCancelled(Epg currentEpg, Epg channelEpg);
        void onBackPressed2(Epg currentEpg, Epg channelEpg);
    }

    /**
     * The unsynchronized null test avoids the lock once the instance exists; the second test
     * inside the lock stops two threads from both creating one.
     */
    public static DialogHelper getInstance() {
        if (instance == null)
        {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Static and outside the queue, so it shows at once even over a NotifyingDialog. OK runs
     * callback, which may be null, and then dismisses; Cancel only dismisses.
     */
    public static void showConfirmDialog(Activity activity, int messageId, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.show();
        ((TextView)dialog.findViewById(R.id.question)).setText(messageId);
        dialog.findViewById(R.id.confirm_btn_ok).setOnClickListener(ClickAndDismissDialogListener.create(callback, dialog));
        dialog.findViewById(R.id.confirm_btn_cancel).setOnClickListener(DismissDialogListener.create(dialog));
    }

    /**
     * Not queued and not tracked; the caller must keep the returned dialog to dismiss it.
     */
    public Dialog showProgressDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.show();
        return dialog;
    }

    public Dialog showResumeDialog(Activity activity, ProfileAction resumeAction,
                                   View.OnClickListener restartCallback,
                                    View.OnClickListener resumeCallback, DialogInterface.OnCancelListener cancelCallback) {
        final NotifyingDialog dialog = new NotifyingDialog(activity);
        // Position 2 is not the blocking value 1, so this prompt never suppresses no-connection or
        // mobile-internet warnings.
        dialog.setPosition(2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_resume_play);
        // Shown now or queued behind the current NotifyingDialog; the content is already inflated,
        // so the texts and listeners set below apply either way.
        showOrQueue(dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelCallback);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        // Only PLAY and PAUSE set texts; any other action leaves the layout's defaults. For PAUSE
        // the title format receives the day label and time of day of resumeAction.date.
        if ("PLAY".equals(resumeAction.action)) {
            title.setText(R.string.DialogTitlePlay);
            message.setText(R.string.DialogMessagePlay);
        } else if ("PAUSE".equals(resumeAction.action)) {
            title.setText(String.format(activity.getString(R.string.DialogTitlePauseOwn), FormatUtils.formatDayLabel(resumeAction.date, activity), FormatUtils.formatTimeOfDay(resumeAction.date)));
            message.setText(R.string.DialogMessagePauseOwn);
        }

        View restart = dialog.findViewById(R.id.restart);
        View resume = dialog.findViewById(R.id.resume);

        // Both buttons run the caller's listener first and then dismiss; neither wrapper checks
        // for a null listener.
        restart.setOnClickListener(ClickAndDismissListener.create(restartCallback, dialog));
        resume.setOnClickListener(ResumeClickListener2.create(resumeCallback, dialog));

        return dialog;
    }

    /**
     * Reuses the resume layout with relabelled buttons: restart reports onGoToEpg with channelEpg,
     * resume reports onResume with currentEpg, an outside touch reports onCancelled and Back
     * reports onBackPressed2.
     */
    public Dialog showResumeChannelDialog(Activity activity, ProfileAction resumeAction,
                                          Epg currentEpg, Epg channelEpg, DialogCallback callback) {
        // Overriding onBackPressed without the default behaviour means Back does not cancel the
        // dialog, so it reaches onBackPressed2 and not onCancelled.
        resumeDialog = new NotifyingDialog(activity) {
            @Override
            public void onBackPressed() {
                DialogHelper.this.resumeDialog.dismiss();
                callback.onBackPressed2(currentEpg, channelEpg);
            }
        };
        resumeDialog.setPosition(2);
        resumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resumeDialog.setContentView(R.layout.dialog_resume_play);
        resumeDialog.setCanceledOnTouchOutside(true);

        TextView title = (TextView) resumeDialog.findViewById(R.id.title);
        TextView message = (TextView) resumeDialog.findViewById(R.id.message);
        title.setText(String.format(activity.getString(R.string.DialogChannelTitlePauseOwn),
                FormatUtils.formatDayLabel(resumeAction.date, activity), FormatUtils.formatTimeOfDay(resumeAction.date)));
        message.setText(R.string.DialogChannelMessagePauseOwn2);

        TextView restart = (TextView) resumeDialog.findViewById(R.id.restart);
        TextView resume = (TextView) resumeDialog.findViewById(R.id.resume);

        restart.setText(R.string.GoToEpg);
        resume.setText(R.string.Resume);

        restart.setOnClickListener(GoToEpgListener.create(this, callback, channelEpg));
        resume.setOnClickListener(ResumeListener.create(this, callback, currentEpg));
        resumeDialog.setOnCancelListener(ResumeCancelListener.create(callback, currentEpg, channelEpg));

        // Unlike showResumeDialog, every listener is attached before the dialog is shown or
        // queued.
        showOrQueue(resumeDialog);
        return resumeDialog;
    }

    /**
     * Fragment dialogs bypass the queue; this one gets target as its target fragment with request
     * code 1, under the tag "dialog".
     */
    public DialogFragment showFragmentDialog(DataLoadingActivity activity, String pinCode, Fragment target) {
        PinDialogFragment newFragment = PinDialogFragment.newInstance(pinCode);
        newFragment.setTargetFragment(target, 1);
        newFragment.show(activity.getSupportFragmentManager(), "dialog");
        return newFragment;
    }

    public DialogFragment showMessageDialog(DataLoadingActivity activity, String message,
                                            String action, String cancelAction, boolean cancelable, String MSISDN) {
        PinDialogFragment newFragment =  PinDialogFragment.newInstance(message, action, cancelAction, cancelable, MSISDN);
        newFragment.show(activity.getSupportFragmentManager(), "dialog");
        return newFragment;
    }

    public DialogFragment showMessageDialogWithOptions(DataLoadingActivity activity,
                                                       String message, String action, String cancelAction,
                                                       boolean cancelable, String MSISDN, Bundle args, Subject lastSubject, Subject firstSubject) {
        PinDialogFragment newFragment =  PinDialogFragment.newInstance(message, action, cancelAction, cancelable, MSISDN, args, lastSubject, firstSubject);
        newFragment.show(activity.getSupportFragmentManager(), "dialog");
        return newFragment;
    }

    /**
     * Target request code 0 and no title bar; nothing is returned, so the caller keeps no handle
     * on it.
     */
    public void showTargetDialog(FragmentActivity activity, Fragment targetFragment) {
        ConfirmExitDialogFragment newFragment =  new ConfirmExitDialogFragment();
        newFragment.setTargetFragment(targetFragment, 0);
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        newFragment.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Takes the oldest waiting dialog; if one is still showing, showOrQueue appends it back, now
     * at the end of the queue. With an empty queue nothing happens.
     */
    public synchronized void showNextQueued() {
        if (pendingDialogs.size() > 0) {
            showOrQueue(pendingDialogs.remove(0));
        }
    }

    public void showNoConnectionDialog(Activity activity) {
        // A blocking warning already up for this same activity wins; one owned by another activity
        // does not stop a new one.
        if (isBlockingDialogShowing()) {
            Activity currentActivity = currentDialog.getOwnerActivity();
            if (currentActivity != null && currentActivity == activity)
                return;
        }
        // A null or finishing activity, or a DataLoadingActivity that is not active, gets no
        // dialog.
        if (activity == null || activity.isFinishing() ||
                (activity instanceof DataLoadingActivity && !((DataLoadingActivity)activity).isActive()))
            return;
        final NotifyingDialog dialog = new NotifyingDialog(activity);
        dialog.setPosition(1);
        // The owner activity is what the duplicate checks and dismissDownloadDialog compare
        // against.
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_no_connection);
        showOrQueue(dialog);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(NoConnectionOkListener.create(dialog));
    }

    /**
     * Blocking means currentDialog is on screen with position 1, the value the no-connection and
     * mobile-internet dialogs set.
     */
    private synchronized boolean isBlockingDialogShowing() {
        return currentDialog != null && currentDialog.isShowing() && currentDialog.getPosition() == 1;
    }

    /**
     * With nothing on screen the dialog is shown and becomes currentDialog; a BadTokenException
     * from an invalid window token is swallowed, leaving the dialog neither shown nor queued and
     * currentDialog unchanged. Otherwise it waits in pendingDialogs.
     */
    private synchronized void showOrQueue(NotifyingDialog dialog) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            try {
                dialog.show();
                currentDialog = dialog;
            }
            catch (WindowManager.BadTokenException ignored){}
        } else {
            pendingDialogs.add(dialog);
        }
    }

    /**
     * Nothing to do if no channel resume dialog was ever built.
     */
    public void dismissResumeDialog() {
        if (resumeDialog != null) {
            resumeDialog.dismiss();
        }
    }

    /**
     * Closes the blocking dialog shown for this activity (the mobile-internet prohibition) once
     * a download has started after all.
     */
    public synchronized void dismissDownloadDialog(Activity activity) {
        // Only the blocking dialog belonging to this exact activity, compared by reference, is
        // closed.
        if (isBlockingDialogShowing() && currentDialog.getOwnerActivity() == activity) {
            currentDialog.dismiss();
        }
    }

    /**
     * Same guards and queuing as showNoConnectionDialog, with a Settings button added.
     */
    public void showMobileInternetDialog(Activity activity) {
        if (isBlockingDialogShowing()) {
            Activity currentActivity = currentDialog.getOwnerActivity();
            if (currentActivity != null && currentActivity == activity)
                return;
        }
        if (activity == null || activity.isFinishing() ||
                (activity instanceof DataLoadingActivity && !((DataLoadingActivity)activity).isActive()))
            return;
        final NotifyingDialog dialog = new NotifyingDialog(activity);
        dialog.setPosition(1);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_prohibition_on_use_mobile_internet);
        showOrQueue(dialog);
        View btnOk = dialog.findViewById(R.id.btn_ok);
        View btnSettings = dialog.findViewById(R.id.btn_settings);
        btnOk.setOnClickListener(MobileInternetOkListener.create(dialog));
        // Settings goes through the NotifyingDialog overload of closeDialogAndExit, which also
        // finishes FullscreenPlayerActivity.
        btnSettings.setOnClickListener(MobileSettingsListener.create(activity, dialog));
    }

    /**
     * Static and outside the queue; cancelable, so Back closes it without running the settings
     * action.
     */
    public static void showAccessDenied(Activity activity) {
        if (activity == null || activity.isFinishing() ||
                (activity instanceof DataLoadingActivity && !((DataLoadingActivity) activity).isActive()))
            return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_access_denied);
        dialog.setCancelable(true);
        dialog.show();
        // The listener holds a plain Dialog, so the Dialog overload of closeDialogAndExit handles
        // the click.
        dialog.findViewById(R.id.btn_settings).setOnClickListener(AccessDeniedSettingsListener.create(activity, dialog));
    }

    /**
     * No check on the activity's state here, unlike showAccessDenied; OK only dismisses.
     */
    public static void showBuyTvOnly(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_buy_tv_only);
        dialog.show();
        dialog.findViewById(R.id.confirm_btn_ok).setOnClickListener(CloseDialogListener.create(dialog));
    }

    /**
     * A null listener is skipped, so the dialog still closes.
     */
    static void clickAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }

    /**
     * The listener must not be null; it runs before the dismissal.
     */
    static void clickAndDismiss2(View.OnClickListener listener, NotifyingDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    static void resumeClickAndDismiss(View.OnClickListener listener, NotifyingDialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * MainActivity opens settings in place, FullscreenTvPlayerActivity finishes with result 301,
     * and any other activity is left as is; the dialog is dismissed in every case.
     */
    static void closeDialogAndExit(Activity activity, Dialog dialog, View v) {
        if (activity instanceof MainActivity) {
            openSettings(activity);
        } else if (activity instanceof FullscreenTvPlayerActivity) {
            activity.setResult(301);
            activity.finish();
        }
        dialog.dismiss();
    }

    /**
     * Chosen when the dialog's static type is NotifyingDialog; adds FullscreenPlayerActivity,
     * which also finishes with result 301.
     */
    static void closeDialogAndExit(Activity activity, NotifyingDialog dialog, View v) {
        if (activity instanceof MainActivity) {
            openSettings(activity);
        } else if (activity instanceof FullscreenTvPlayerActivity) {
            activity.setResult(301);
            activity.finish();
        } else if (activity instanceof FullscreenPlayerActivity) {
            activity.setResult(301);
            activity.finish();
        }
        dialog.dismiss();
    }

    /**
     * The callback runs first, then the resumeDialog field as it stands now is dismissed, not
     * necessarily the dialog whose button was clicked.
     */
    void onGoToEpgClicked(DialogCallback callback, Epg epgItem, View v) {
        callback.onGoToEpg(epgItem);
        resumeDialog.dismiss();
    }

    void onResumeClicked(DialogCallback callback, Epg epgItem, View v) {
        callback.onResume(epgItem);
        resumeDialog.dismiss();
    }

    /**
     * Only informs the callback; cancelling has already closed the dialog, so nothing is dismissed
     * here.
     */
    static void onResumeCancelled(DialogCallback callback, Epg currentEpg, Epg channelEpg, DialogInterface dialog) {
        callback.onCancelled(currentEpg, channelEpg);
    }

    /**
     * Callers must pass a MainActivity, else the cast throws ClassCastException; the isTablet
     * resource picks the tablet or phone settings fragment.
     */
    public static void openSettings(Activity activity) {
        final BaseSettingsFragment settingsFragment = activity.getResources().getBoolean(R.bool.isTablet)
                ? new TabletSettingsFragment() : new PhoneSettingsFragment();
        final MainActivity mainActivity = (MainActivity) activity;
        mainActivity.openFragment(settingsFragment);
    }

    /**
     * These four helpers all just dismiss; the overload is picked by the listener's field type and
     * the method name it calls.
     */
    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    static void dismissDialog2(Dialog dialog, View v) {
        dialog.dismiss();
    }

    static void dismissDialog(NotifyingDialog dialog, View v) {
        dialog.dismiss();
    }

    static void dismissDialog2(NotifyingDialog dialog, View v) {
        dialog.dismiss();
    }
}
