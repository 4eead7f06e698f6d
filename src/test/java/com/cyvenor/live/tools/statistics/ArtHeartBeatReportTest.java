package com.cyvenor.live.tools.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.live.tools.network.ClientConfig;
import com.cyvenor.live.tools.network.HttpTaskManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A live's heartbeat: a resume that comes before the live's first heartbeat has nothing to send,
 * and the heartbeat that then starts sends its first beat at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtHeartBeatReportTest {

    private StandInServer server;

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aResumeBeforeTheFirstHeartbeatSendsNothing() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.init(app, new ClientConfig.Builder().cachePathName(app.getPackageName())
                .connectTimeOut(5).readTimeOut(5).writeTimeOut(5).build());
        ArtHeartBeatReport heartbeat = new ArtHeartBeatReport(Statistics.TYPE_MGLIVE, app);

        heartbeat.resumeReport(0);
        shadowOf(Looper.getMainLooper()).idle();

        heartbeat.report(new ArtParams.Builder(app).setLid("live-1").setAct("heartbeat").build());
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + 10000; server.reports().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, server.reports().size());
        assertEquals("event-log.example", server.reports().get(0).host);
        String body = server.reports().get(0).body;
        assertTrue(body, body.contains("\"act\":\"heartbeat\"") && body.contains("\"lid\":\"live-1\""));
    }
}
