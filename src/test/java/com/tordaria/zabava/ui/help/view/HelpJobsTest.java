/*
 * Robolectric tests that open the help screen from the side menu against the stub BackendServer
 * and check what it shows and what its message button sends. Every test here sets up the backend
 * before AppHost.start() and then reads the current fragment's view. The FAQ test goes on from
 * help to FaqFragment by a click and works on its RecyclerView rows. The mail test registers a
 * fake activity for ACTION_SEND_MULTIPLE before opening help. The last test shows that with no
 * such activity the send button is GONE, so that registration has to come first.
 */
package com.tordaria.zabava.ui.help.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.help.faqview.FaqFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.backend.BackendServer;

/** Help (I1), FAQ (I2) and the support messages (I3), opened from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    /** A mail app on the device that takes the support message with its attachment. */
    private static void installMailApp(MainActivity main) {
        // The shadow package manager returns this ResolveInfo when the app queries for an intent
        // with this action and MIME type, so the fake compose activity counts as a mail app only
        // for that query.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/octet-stream");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "mail.example";
        info.activityInfo.name = "mail.example.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    /**
     * Reads the value of one help data row by view id; the cast fails with ClassCastException if
     * the id belongs to another kind of view.
     */
    private static String value(View help, int id) {
        return ((HelpDataEntryView) help.findViewById(id)).getValue();
    }

    @Test
    public void helpShowsVersionUidAndLocationFromTheServer() {
        // The backend is set up before the activity starts, so the app has the stub to answer from
        // its first request.
        BackendServer backend = AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.HELP);

        View help = main.getCurrentFragment().getView();
        assertEquals("3.0.13", value(help, R.id.help_app_version));
        assertEquals(DeviceInfo.getOrCreateUid(), value(help, R.id.help_uid));
        assertEquals("Россия Москва", value(help, R.id.help_geo_location));
        // At least one request on the "json" path must have reached the stub; the count is not
        // pinned, so repeated requests still pass.
        assertTrue(backend.received("json").size() > 0);
        // The call centre number must appear among the texts visible anywhere on the screen.
        assertTrue(AppHost.visibleTexts(main).contains(main.getString(R.string.help_call_center_number)));
    }

    @Test
    public void helpShowsTheLocationErrorWhenTheGeoServiceFails() {
        BackendServer backend = AppHost.backend();
        MainActivity main = AppHost.start();
        // Stopping the stub after start but before opening help makes the location request fail,
        // so the row must show the no_geo_error string instead of a place.
        backend.stop();
        AppHost.openFromMenu(main, MenuItem2.HELP);

        View help = main.getCurrentFragment().getView();
        assertEquals(main.getString(R.string.no_geo_error), value(help, R.id.help_geo_location));
    }

    @Test
    public void faqExpandsAndCollapsesItsAnswers() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.HELP);
        main.findViewById(R.id.tv_faq_questions).performClick();
        // Settling lets the fragment transaction and the list's layout run before the test reads
        // FaqFragment and its rows.
        AppHost.settle();

        assertTrue(main.getCurrentFragment() instanceof FaqFragment);
        RecyclerView list = main.getCurrentFragment().getView().findViewById(R.id.recyclerview);
        String[] questions = main.getResources().getStringArray(R.array.faq_questions);
        // One adapter item per entry of the faq_questions array.
        assertEquals(questions.length, list.getAdapter().getItemCount());
        // getChildAt(1) is the second laid-out row; this needs at least two rows on screen, in
        // adapter order. Answers start collapsed (GONE).
        View second = list.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.text_answer).getVisibility());

        second.findViewById(R.id.question_bg).performClick();
        AppHost.settle();
        // The row is looked up again after the click instead of reusing second, because the
        // adapter may rebind or replace the child view.
        View answer = list.getChildAt(1).findViewById(R.id.text_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The shown answer is faq_answers[1], so questions and answers are paired by array index.
        assertEquals(main.getResources().getStringArray(R.array.faq_answers)[1], ((android.widget.TextView) answer).getText().toString());

        // A second tap on the same question collapses its answer to GONE again.
        list.getChildAt(1).findViewById(R.id.question_bg).performClick();
        AppHost.settle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.text_answer).getVisibility());
    }

    @Test
    public void sendMessageBuildsTheSupportMailWithDeviceDataAndApiLog() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        installMailApp(main);
        AppHost.openFromMenu(main, MenuItem2.HELP);
        // Clears activities started during launch and opening help, so getNextStartedActivity
        // below returns only what the tap started.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.tv_write_message).performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no support message was started", sent);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The first EXTRA_EMAIL recipient must be the feedback_email string.
        assertEquals(main.getString(R.string.feedback_email), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Запрос в тех поддержку.", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body text must hold "UID: " followed by the same id DeviceInfo reports.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("UID: " + DeviceInfo.getOrCreateUid()));
        ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment, and it is a content URI, not a file path.
        assertEquals(1, files.size());
        assertEquals("content", files.get(0).getScheme());
    }

    @Test
    public void withoutAMailAppTheSendButtonIsHidden() {
        AppHost.backend();
        MainActivity main = AppHost.start();
        AppHost.openFromMenu(main, MenuItem2.HELP);
        // No mail app was registered in this test, so the send button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_write_message).getVisibility());
    }
}
