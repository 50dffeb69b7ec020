package com.tordaria.zabava.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

    private BackendServer server;
    private MainActivity main;
    private Epg programme;

    /** Signs in, opens the guide and taps the bell of channel 101's next programme. */
    private void setReminder() {
        server = AppHost.backend();
        main = AppHost.start();
        AppHost.loginByAccount("100200300", "1234");
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_container);
        menu.getPresenter().onMenuItemClicked(MenuItem2.TV);
        AppHost.settle();
        TvFragment tv = (TvFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        for (Epg epg : tv.getPrograms(101)) {
            if (programme == null && epg.getStartDate().getTime() > System.currentTimeMillis()) programme = epg;
        }
        assertNotNull("a future programme on 101", programme);
        // the guide's programme cell (TvGuideView's holder for item_epg_programme)
        View cell = LayoutInflater.from(main).inflate(R.layout.item_epg_programme, null);
        cell.setLayoutParams(new android.view.ViewGroup.LayoutParams(0, 0));
        new ProgramViewHolder(cell, null).bind(programme);
        cell.findViewById(R.id.epg_notification).performClick();
        AppHost.settle();
        assertTrue(server.getState().account("100200300").profile("master").reminders,
                server.getState().account("100200300").profile("master").reminders.contains(String.valueOf(programme.getServerId())));
    }

    /** The alarm the app posted, fired as the system does at its time. */
    private void fireAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("alarm posted", alarm);
        assertEquals(programme.getStartDate().getTime(), alarm.getTriggerAtMs());
        alarm.operation.send();
        AppHost.settle();
    }

    private void assertProgrammeOpened(MainActivity activity) {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EpgFragment);
        assertTrue(AppHost.visibleTexts(activity).contains(programme.getName()));
    }

    /** D8/A7: with the app on screen the alarm shows the in-app banner; tapping it opens the programme. */
    @Test
    public void reminderFiresBannerWhenVisibleAndOpensProgramme() throws Exception {
        setReminder();
        fireAlarm();
        TextView banner = main.findViewById(R.id.notification_text);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_view).getVisibility());
        assertTrue(banner.getText().toString(), banner.getText().toString().contains(programme.getName()));
        banner.performClick();
        AppHost.settle();
        assertProgrammeOpened(main);
    }

    /** D8/A6: with the app hidden the alarm posts a system notification; its tap goes through Splash to the programme. */
    @Test
    public void reminderFiresNotificationWhenHiddenAndOpensProgramme() throws Exception {
        setReminder();
        new android.app.Instrumentation().callActivityOnPause(main); // the user leaves the app
        fireAlarm();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        MainActivity opened = AppHost.runUntil(MainActivity.class, 20000);
        assertNotNull(opened);
        AppHost.settle();
        assertProgrammeOpened(opened);
    }
}
