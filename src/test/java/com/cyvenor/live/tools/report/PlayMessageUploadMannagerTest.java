package com.cyvenor.live.tools.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.live.tools.network.ClientConfig;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.statistics.Statistics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A live play's messages: starting a play sends its start heartbeat (type 1) with the stream's
 * address and definition to the log host, and ending it sends the stop (type 3); a play that
 * was never started sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayMessageUploadMannagerTest {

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
    public void aPlaySendsItsStartAndStopToTheLogHost() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.init(app, new ClientConfig.Builder().cachePathName(app.getPackageName())
                .connectTimeOut(5).readTimeOut(5).writeTimeOut(5).build());
        Statistics.init(app, Statistics.TYPE_MGTV);

        PlayMessageUploadMannager.getInstance().doneUpMessage("never-started");
        PlayMessageUploadMannager.getInstance().startUploadMessage(app, "play-1", "http://live.example/star/1001.m3u8", "2", "hd");
        shadowOf(Looper.getMainLooper()).idle();
        waitForReports(1);
        PlayMessageUploadMannager.getInstance().doneUpMessage("play-1");
        shadowOf(Looper.getMainLooper()).idle();
        waitForReports(2);
        Thread.sleep(300);

        List<String> bodies = bodies();
        assertEquals(2, bodies.size());
        // the stream's host and path (h, l), its definition (b: hd is 3) and the report's type (r)
        for (String field : new String[]{"r=1", "h=live.example", "l=%252Fstar%252F1001.m3u8", "b=3", "t=2"}) {
            assertTrue(bodies.get(0), ("&" + bodies.get(0) + "&").contains("&" + field + "&"));
        }
        for (String field : new String[]{"r=3", "h=live.example", "l=%252Fstar%252F1001.m3u8"}) {
            assertTrue(bodies.get(1), ("&" + bodies.get(1) + "&").contains("&" + field + "&"));
        }
        assertEquals("play-log.example", server.reports().get(0).host);
    }

    /** An https stream's path is reported as it is, without scheme text or extra slashes. */
    @Test
    public void anHttpsStreamReportsItsPath() throws Exception {
        startPlay("play-2", "https://live.example/star/1002.m3u8");
        assertTrue(bodies().get(0), ("&" + bodies().get(0) + "&").contains("&l=%252Fstar%252F1002.m3u8&"));
    }

    /** After the stop no heartbeat follows: the five-minute tick sends nothing more. */
    @Test
    public void aStoppedPlaySendsNoMoreHeartbeats() throws Exception {
        startPlay("play-3", "http://live.example/star/1003.m3u8");
        PlayMessageUploadMannager.getInstance().doneUpMessage("play-3");
        shadowOf(Looper.getMainLooper()).idle();
        waitForReports(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        Thread.sleep(1000);
        assertEquals(bodies().toString(), 2, bodies().size());
    }

    private void startPlay(String playId, String url) throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.init(app, new ClientConfig.Builder().cachePathName(app.getPackageName())
                .connectTimeOut(5).readTimeOut(5).writeTimeOut(5).build());
        Statistics.init(app, Statistics.TYPE_MGTV);
        PlayMessageUploadMannager.getInstance().startUploadMessage(app, playId, url, "2", "hd");
        shadowOf(Looper.getMainLooper()).idle();
        waitForReports(1);
    }

    private List<String> bodies() {
        List<String> bodies = new ArrayList<>();
        for (StandInServer.Request request : server.reports()) {
            bodies.add(request.body);
        }
        return bodies;
    }

    private void waitForReports(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; server.reports().size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
