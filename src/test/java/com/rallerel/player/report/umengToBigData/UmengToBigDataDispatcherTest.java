package com.rallerel.player.report.umengToBigData;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.rallerel.imgo.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The player's timing events: a first-play duration goes to the log server as a custom ("udp")
 * event with its name, the count type and the duration.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengToBigDataDispatcherTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void firstPlayDurationReachesTheLogServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BigDataAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Map<String, String> info = new HashMap<>();
        info.put("vid", "4711");
        UmengToBigDataDispatcher.reportStartConsume("vod_start_time", info, 1500);

        List<StandInServer.Request> reports = server.reports();
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reports = server.reports();
        }
        assertTrue("no report", !reports.isEmpty());
        String sent = reports.get(0).toString();
        assertTrue(sent, sent.contains("logtype=udp") && sent.contains("event=vod_start_time")
                && sent.contains("etype=1") && sent.contains("cout=1500") && sent.contains("4711"));
    }
}
