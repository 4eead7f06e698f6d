package com.rallerel.mpdt.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The player's application events (page view, router, P2P) reach the log host's dispatcher with
 * their act and type; live plays (desc 2) go to the live log host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationEventTest {

    private StandInServer server;

    @After
    public void tearDown() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void vodAndLiveEventsReachTheirDispatchers() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        AreaConfig.setAreaCode(AreaConfig.AreaCode.MAINLAND);

        // One event after the other: the reports share one HTTP client.
        ApplicationEvent.pvStart(context, "u-1", "ch-1", true, 1);
        awaitRequests(1);
        ApplicationEvent.p2pError(context, "u-1", "ch-1", true, 2);
        awaitRequests(2);

        assertEquals(server.requests().toString(), 2, server.requests().size());
        StandInServer.Request vod = null;
        StandInServer.Request live = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.body.contains("\"act\":\"pv\"")) {
                vod = r;
            } else if (r.body.contains("\"act\":\"p2p\"")) {
                live = r;
            }
        }
        assertEquals("log.example", vod.host);
        assertEquals("/dispatcher.do", vod.path);
        assertTrue(vod.body, vod.body.contains("\"type\":\"start\"") && vod.body.contains("\"uuid\":\"u-1\"")
                && vod.body.contains("\"ch\":\"ch-1\""));
        assertEquals("live-log.example", live.host);
        assertTrue(live.body, live.body.contains("\"desc\":2"));
    }

    @Test
    public void aChannelNameInChineseReachesTheDispatcherIntact() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        AreaConfig.setAreaCode(AreaConfig.AreaCode.MAINLAND);

        ApplicationEvent.pvStart(RuntimeEnvironment.getApplication(), "u-1", "\u9891\u9053", true, 1);
        awaitRequests(1);

        String body = server.requests().get(0).body;
        assertTrue(body, body.contains("\"ch\":\"\u9891\u9053\""));
    }

    private void awaitRequests(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; server.requests().size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
