package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;

import com.cyvenor.ui.live.hall.LiveTab;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An asynchronous request goes out while the calling thread is busy, and answers on that thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionUtilTest {

    @Test
    public void anAsyncRequestGoesOutWhileTheMainThreadIsBusy() throws Exception {
        LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"ok\":1}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String[] answer = new String[1];
        new HttpConnectionUtil(RuntimeEnvironment.getApplication()).asyncConnect(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/list",
                HttpConnectionUtil.HttpMethod.GET, response -> answer[0] = response);

        // the test holds the main thread and does not run its queue
        assertEquals("/list", hits.poll(5, TimeUnit.SECONDS));
        LiveTab.await(() -> answer[0] != null);
        assertEquals("{\"ok\":1}", answer[0]);
        server.stop(0);
    }
}
