package com.taltaria.quadenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordaria.zabava.AppHost;
import com.tordaria.zabava.logging.LogApiRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendServer;

/** L6: every call of the HTTP stack is kept in the API log; sign-in calls are flagged. */
@RunWith(RobolectricTestRunner.class)
public class ApiLogJobsTest {

    @Test
    public void apiCallsOfTheStartAppearInTheApiLog() {
        BackendServer server = AppHost.backend();
        AppHost.start();
        AppHost.settle();
        List<LogApiRecord> log = QuadenexApp.getInstance().apiLogBuffer.getRecords();

        assertTrue(server.received("ChannelPackage/list_channels").size() > 0);
        // The first record whose URL contains the path is taken, or null when none does. The
        // assertion below then prints the whole log as its message.
        LogApiRecord channels = log.stream().filter(r -> r.getUrl().contains("ChannelPackage/list_channels")).findFirst().orElse(null);
        assertTrue(log.toString(), channels != null && channels.getCode() == 200 && !channels.isPriority());
        LogApiRecord config = log.stream().filter(r -> r.getUrl().contains("/ott/get_network_config")).findFirst().orElse(null);
        assertTrue(log.toString(), config != null && config.isPriority());
        assertEquals(log.size(), log.stream().filter(r -> r.getUrl().contains("http://")).count());
    }
}
