package com.teltenix.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.teltenix.model.VASTAd;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad's impression reaches the ad server, its measurement urls go out beside it, and an
 * impression that the server refuses is told through the ad's error urls (code 700.HTTP-status).
 */
@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            // only this test's ad: a player page an earlier test left open may still report here
            if (path.startsWith("/ad-server.example/") || path.startsWith("/mma.example/")) {
                hits.add(path + "?" + query);
            }
            exchange.sendResponseHeaders(path.endsWith("/refused") ? 404 : 204, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("imgo.server", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop(0);
    }

    private VASTAd ad(String impression) {
        VASTAd ad = new VASTAd();
        ad.addImpression(null, impression);
        ad.addImpression(MMASDKWrapper.getKeySDK(), "http://mma.example/expose?id=7");
        ad.getErrors().add("http://ad-server.example/error?code=[ERRORCODE]");
        return ad;
    }

    @Test
    public void impressionReachesTheServerOnce() throws Exception {
        VASTAd ad = ad("http://ad-server.example/imp?id=7");
        AdReporter.getInstance().reportImpression(ad);
        String first = hits.poll(10, TimeUnit.SECONDS);
        String second = hits.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);
        assertNotNull(second);
        assertTrue(first + " " + second, (first + " " + second).contains("/ad-server.example/imp?id=7"));
        assertTrue(first + " " + second, (first + " " + second).contains("/mma.example/expose?id=7"));
        assertTrue(ad.hasFireImpressions());

        AdReporter.getInstance().reportImpression(ad);
        assertNull(hits.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void refusedImpressionIsReportedAsAnError() throws Exception {
        VASTAd ad = ad("http://ad-server.example/refused?id=8");
        AdReporter.getInstance().reportImpression(ad);
        String error = null;
        for (int i = 0; i < 3 && error == null; i++) {
            String hit = hits.poll(10, TimeUnit.SECONDS);
            assertNotNull(hit);
            if (hit.startsWith("/ad-server.example/error")) {
                error = hit;
            }
        }
        assertEquals("/ad-server.example/error?code=700.404", error);
    }

    @Test
    public void twoDigitPositionReplacesTheWholeNumber() throws Exception {
        VASTAd ad = ad("http://ad-server.example/imp?tn=1&adtotal=1");
        AdReporter.getInstance().reportImpression(ad, 10, 12);
        assertEquals("/ad-server.example/imp?tn=10&adtotal=12", nextImpression());
        AdReporter.getInstance().reportImpression(ad, 11, 12);
        assertEquals("/ad-server.example/imp?tn=11&adtotal=12", nextImpression());
    }

    private String nextImpression() throws Exception {
        for (int i = 0; i < 3; i++) {
            String hit = hits.poll(10, TimeUnit.SECONDS);
            assertNotNull(hit);
            if (hit.startsWith("/ad-server.example/imp")) {
                return hit;
            }
        }
        return null;
    }
}
