/*
 * Sets reminders on two programmes by binding a ProgramViewHolder to each and clicking its bell,
 * then checks three outcomes. While MainActivity is resumed, a fired alarm shows an in-app banner.
 * While it is paused, an alarm posts a system notification that opens the programme through
 * SplashActivity. Tapping a bell again cancels only that alarm. The fields are filled by
 * setReminders, which every test calls first. Alarms are tied to programmes by trigger time equal
 * to the programme's start.
 */
package com.tordaria.zabava.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.activities.SplashActivity;
import com.taltaria.quadenex.database.model.Epg;
import com.taltaria.quadenex.fragments.EpgFragment;
import com.taltaria.quadenex.fragments.TvFragment;
import com.taltaria.quadenex.tvguide.adapter.ProgramViewHolder;
import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.R;
import com.tordaria.zabava.ui.menu.view.MenuFragment;
import com.tordaria.zabava.ui.menu.view.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    /**
     * Set by setReminders; null until it runs.
     */
    private BackendServer server;
    private MainActivity main;
    /**
     * programme is channel 101's next programme, other is channel 103's; distinct channels give
     * distinct server ids and notification ids.
     */
    private Epg programme;
    private Epg other;

    /** Signs in, opens the guide and taps the bells of channel 101's and channel 103's next programmes. */
    private void setReminders() {
        server = AppHost.backend();
        main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_container);
        menu.getPresenter().onMenuItemClicked(MenuItem2.TV);
        AppHost.settle();
        TvFragment tv = (TvFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        programme = next(tv, 101);
        other = next(tv, 103);
        tapBell(programme);
        tapBell(other);
        // The profile's reminders are one string on the server, so containing each programme's
        // server id is the check.
        String reminders = server.getState().account("100200300").profile("master").reminders;
        assertTrue(reminders, reminders.contains(String.valueOf(programme.getServerId())) && reminders.contains(String.valueOf(other.getServerId())));
        // Each bell schedules its own alarm: two taps, two alarms.
        assertEquals("an alarm for each reminder", 2, alarms().getScheduledAlarms().size());
    }

    /** The channel's next programme in the guide, once the guide has loaded it. */
    private Epg next(TvFragment tv, long channel) {
        // The guide loads programmes after it opens. The loop settles between passes, up to 10
        // rounds, before failing. Only a programme starting after now counts, so its alarm time
        // lies ahead.
        for (int i = 0; i < 10; i++, AppHost.settle()) {
            for (Epg epg : tv.getPrograms(channel)) {
                if (epg.getStartDate().getTime() > System.currentTimeMillis()) return epg;
            }
        }
        throw new AssertionError("no future programme on " + channel);
    }

    /** Taps the bell of the programme's cell in the guide (TvGuideView's holder for item_epg_programme). */
    private void tapBell(Epg epg) {
        // Inflating with a null root leaves the cell without layout params, so 0x0 params are set
        // before binding.
        View cell = LayoutInflater.from(main).inflate(R.layout.item_epg_programme, null);
        cell.setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
        // The holder gets a null second argument; only bind and the bell click are exercised.
        new ProgramViewHolder(cell, null).bind(epg);
        cell.findViewById(R.id.epg_notification).performClick();
        AppHost.settle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm posted for the programme, fired as the system does at its time. */
    private void fireAlarm(Epg epg) throws Exception {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Matches on trigger time equal to the programme's start. If two programmes started at
            // the same millisecond, the first scheduled alarm would be taken.
            if (alarm.getTriggerAtMs() == epg.getStartDate().getTime()) {
                // operation is the PendingIntent the app registered; sending it does what the
                // system does when the alarm goes off.
                alarm.operation.send();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no alarm for " + epg.getName());
    }

    private void assertProgrammeOpened(MainActivity activity) {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EpgFragment);
        // The programme's name must appear among the visible texts, not just an EpgFragment.
        assertTrue(AppHost.visibleTexts(activity).contains(programme.getName()));
    }

    /** With the app on screen each alarm shows its in-app banner; tapping it opens the programme. */
    @Test
    public void reminderFiresBannerWhenVisibleAndOpensProgramme() throws Exception {
        setReminders();
        // The same banner view is read after both alarms, so its text shows which reminder it
        // holds now.
        TextView banner = main.findViewById(R.id.notification_text);
        fireAlarm(other);
        assertTrue(banner.getText().toString(), banner.getText().toString().contains(other.getName()));
        // Closing the banner first makes the next assertion show that the second alarm brings it
        // back to VISIBLE.
        main.findViewById(R.id.notification_close_icon).performClick();
        fireAlarm(programme);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_view).getVisibility());
        assertTrue(banner.getText().toString(), banner.getText().toString().contains(programme.getName()));
        banner.performClick();
        AppHost.settle();
        assertProgrammeOpened(main);
    }

    /** With the app hidden each alarm posts its system notification; a tap goes through Splash to the programme. */
    @Test
    public void reminderFiresNotificationWhenHiddenAndOpensProgramme() throws Exception {
        setReminders();
        // Pausing the activity makes the app count as hidden, so alarms post system notifications
        // instead of the banner.
        new android.app.Instrumentation().callActivityOnPause(main); // the user leaves the app
        fireAlarm(programme);
        fireAlarm(other);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per alarm: two alarms fired, two notifications.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // The notification id is the programme's server id cast to int.
        Notification notification = shadowOf(nm).getNotification((int) programme.getServerId());
        // getSavedIntent gives the Intent inside the PendingIntent, so its target can be checked
        // without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // setup runs SplashActivity through create, start and resume with the tap's extras.
        // runUntil then waits for it to hand over to a MainActivity.
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        MainActivity opened = AppHost.runUntil(MainActivity.class, 20000);
        assertNotNull(opened);
        AppHost.settle();
        assertProgrammeOpened(opened);
    }

    /** Tapping a bell again removes its reminder and cancels its alarm only. */
    @Test
    public void removedReminderCancelsItsAlarm() {
        setReminders();
        tapBell(other);
        // After other's bell is tapped again, the one alarm left is identified as programme's by
        // its trigger time.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(programme.getStartDate().getTime(), alarms().getScheduledAlarms().get(0).getTriggerAtMs());
        tapBell(programme);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
