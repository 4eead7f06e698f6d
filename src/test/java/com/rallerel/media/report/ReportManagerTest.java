package com.rallerel.media.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;

import com.rallerel.media.report.net.Requester;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A play in the media view sends its quality reports (page view, video view, end) to the
 * statistics host, here a local server that stands behind the http proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {

    private final List<Uri> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(Uri.parse(exchange.getRequestURI().toString()));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void aPlayReportsPageViewVideoViewAndEnd() throws Exception {
        File playlist = File.createTempFile("vod", ".m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n");
        }
        IVideoView.Configuration conf = new IVideoView.Configuration();
        conf.enableTexture = true;
        conf.renderViewType = 2;
        MgtvVideoView view = new MgtvVideoView(RuntimeEnvironment.getApplication(), conf);
        view.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.VOD));
        view.setVideoPath(playlist.getAbsolutePath());
        view.start();
        ((TextureView) view.getRenderView()).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertTrue(view.isCompletion());

        long deadline = System.currentTimeMillis() + 10000;
        while (requests.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(requests.toString(), 3, requests.size());
        for (Uri r : requests) {
            assertEquals("stats.example", r.getHost());
            assertEquals("/p_sdk.php", r.getPath());
        }
        Uri pv = find(r -> r.getQueryParameter("ltst") == null && r.getQueryParameter("endtp") == null);
        Uri vv = find(r -> r.getQueryParameter("ltst") != null);
        Uri end = find(r -> r.getQueryParameter("endtp") != null);
        // one play session: the same psuuid on each report
        assertEquals(pv.getQueryParameter("psuuid"), vv.getQueryParameter("psuuid"));
        assertEquals(pv.getQueryParameter("psuuid"), end.getQueryParameter("psuuid"));
        // rendered, then completed normally
        assertEquals("20_0", end.getQueryParameter("endtp"));
        assertEquals("10", end.getQueryParameter("ptst"));
    }

    @Test
    public void aTurkishDeviceNamesTheLiveTypeLive() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("live", ReportParams.getVideoTypeName(ReportParams.VideoType.LIVE));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anAnswerCutOffMidBodyIsNoSuccess() throws Exception {
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    s.getInputStream().read(new byte[4096]);
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "3\r\nabc\r\n").getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            Requester.NetResult result = Requester.requestSync(Requester.Method.GET,
                    "http://127.0.0.1:" + cut.getLocalPort() + "/p_sdk.php", null, false);
            assertFalse(result.isSuccess());
        }
    }

    private Uri find(java.util.function.Predicate<Uri> kind) {
        return requests.stream().filter(kind).findFirst()
                .orElseThrow(() -> new AssertionError("missing report in " + requests));
    }
}
