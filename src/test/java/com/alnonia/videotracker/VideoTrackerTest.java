package com.alnonia.videotracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnonia.videotracker.metrics.PlaybackMetrics;
import com.alnonia.videotracker.metrics.RateMetrics;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.ProgressInfo;
import com.alnonia.videotracker.model.VideoInfo;
import com.alnonia.videotracker.net.SDKErrorReporter;
import com.alnonia.videotracker.tracker.LiveTracker;
import com.alnonia.videotracker.tracker.VodTracker;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tracks sessions against a config, collector and diag server that the test runs on loopback; the
 * imgo.server setting sends the tracker's hosts there.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrackerTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<String> diagnostics = new LinkedBlockingQueue<>();
    private Context context;
    private volatile String config = "sr=0.5&addr=\"http://collector.vd-tracker.example/collect\"";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/conf.vd-tracker.example/config", exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/collector.vd-tracker.example/collect", exchange -> {
            reports.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/diag.vd-tracker.example/", exchange -> {
            diagnostics.add(read(exchange.getRequestBody()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("imgo.server", "127.0.0.1:" + server.getAddress().getPort());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop(0);
    }

    @Test
    public void vodSessionReportsWhatWasPlayed() throws Exception {
        PlaybackInfo info = new PlaybackInfo("vod-1");
        info.name = "Episode 1";
        VodTracker tracker = VideoTracker.getInstance("GVD-VOD", "GSD-VOD", context)
                .createPositionTracker(info, new Position());
        assertNotNull(tracker);

        tracker.startIfNotStarted();
        assertNotNull("the start is reported", reports.poll(15, TimeUnit.SECONDS));
        tracker.updateState("playing");
        ProgressInfo progress = new ProgressInfo();
        progress.ratio = 120;
        tracker.endWithProgress(true, progress);
        tracker.setPaused(false);
        tracker.setPaused(true);
        tracker.updateState("buffering");
        Thread.sleep(50);
        tracker.updateState("playing");
        tracker.sendRecord("like");
        tracker.end();

        Map<String, String> report = lastReportOf("vod-1");
        assertEquals("GVD-VOD", report.get("vp"));
        assertEquals("vopl", report.get("gscm"));
        assertEquals("0.500", report.get("sr"));
        assertEquals("Episode 1", report.get("n"));
        assertEquals("120", report.get("d"));
        assertEquals("1", report.get("s"));
        assertEquals("1", report.get("pc"));
        assertTrue(report.get("ac").startsWith("like!-!-!"));
    }

    @Test
    public void liveSessionIsTrackedAsLive() throws Exception {
        PlaybackInfo info = new PlaybackInfo("live-1");
        info.channel = "Hunan";
        LiveTracker tracker = VideoTracker.getInstance("GVD-LIVE", "GSD-LIVE", context)
                .createVideoTracker(info, new Position());
        assertNotNull(tracker);

        tracker.startIfNotStarted();
        tracker.endWithVideoInfo(true, new VideoInfo());
        tracker.updateState("playing");
        tracker.end();

        Map<String, String> report = lastReportOf("live-1");
        assertEquals("lvpl", report.get("gscm"));
        assertEquals("Hunan", report.get("ch"));
        assertNull(report.get("cv"));
        assertNull(VideoTracker.getInstance("GVD-LIVE", "GSD-LIVE", context).createVideoTracker(null, new Position()));
    }

    @Test
    public void collectorAddressWithQueryReceivesReports() throws Exception {
        config = "sr=0.5&addr=\"http://collector.vd-tracker.example/collect?v=2\"";
        VodTracker tracker = VideoTracker.getInstance("GVD-ADDR", "GSD-ADDR", context)
                .createPositionTracker(new PlaybackInfo("vod-2"), new Position());

        tracker.startIfNotStarted();
        assertNotNull("the start is reported", reports.poll(15, TimeUnit.SECONDS));
        tracker.end();
    }

    @Test
    public void pausingTwiceWhileLoadingRaisesNoError() throws Exception {
        VodTracker tracker = VideoTracker.getInstance("GVD-PAUSE", "GSD-PAUSE", context)
                .createPositionTracker(new PlaybackInfo("vod-3"), new Position());
        context.getSharedPreferences("GVD-PAUSE--GSD-PAUSE", Context.MODE_PRIVATE).edit()
                .putString("_GVD_TRACKER_LastReportTimeKey", "0").commit();
        newProcess();

        tracker.startIfNotStarted();
        // false is what a player page passes when it pauses (visibility false)
        tracker.setPaused(false);
        tracker.setPaused(false);
        tracker.end();
        assertNull(diagnostics.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void sdkErrorIsReportedAtMostOncePerInterval() throws Exception {
        SDKErrorReporter reporter = SDKErrorReporter.getInstance();
        reporter.init("GVD-ERR", "GSD-ERR", context);
        context.getSharedPreferences("GVD-ERR--GSD-ERR", Context.MODE_PRIVATE).edit()
                .putString("_GVD_TRACKER_LastReportTimeKey", "0").commit();
        newProcess();

        reporter.report("first failure");
        reporter.report("second failure");
        newProcess();
        reporter.report("failure after a restart");

        String sent = diagnostics.poll(10, TimeUnit.SECONDS);
        assertNotNull(sent);
        assertTrue(sent, sent.startsWith("[VD Tracker Android 2.0.0.0]") && sent.endsWith("first failure"));
        assertNull(diagnostics.poll(1, TimeUnit.SECONDS));
    }

    /** A new process starts with no report time in memory. */
    private static void newProcess() throws Exception {
        java.lang.reflect.Field last = SDKErrorReporter.class.getDeclaredField("lastReportTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** Waits until the reports stop, and returns the given video's last one (the highest serial number). */
    private Map<String, String> lastReportOf(String videoId) throws Exception {
        Map<String, String> last = null;
        String query;
        while ((query = reports.poll(last == null ? 15 : 2, TimeUnit.SECONDS)) != null) {
            Map<String, String> report = new HashMap<>();
            for (String part : query.split("&")) {
                String[] kv = part.split("=", 2);
                report.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            if (videoId.equals(report.get("vd"))
                    && (last == null || Integer.parseInt(report.get("sn")) > Integer.parseInt(last.get("sn")))) {
                last = report;
            }
        }
        assertNotNull("no report of " + videoId, last);
        return last;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static class Position implements RateMetrics, PlaybackMetrics {
        public double getDuration() {
            return 120;
        }

        public double getPosition() {
            return 10;
        }

        public double getRate() {
            return 10;
        }
    }
}
