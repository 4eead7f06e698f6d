package com.sollalix.zhuishushenqi.api;

import static org.junit.Assert.assertNotNull;

import com.cyvenor.ui.live.hall.LiveTab;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book server's answers reach the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** A busy server's web page in place of the book's JSON is a failure. */
    @Test
    public void anAnswerThatIsNotJsonIsAFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        System.setProperty("imgo.server", "127.0.0.1:" + server.getAddress().getPort());
        try {
            Exception[] failure = new Exception[1];
            ApiClient.getApi().requestBookInfo("b1", new ApiCallback<BookInfo>() {
                public void onSuccess(BookInfo book) {
                }

                public void onFailure(Exception e) {
                    failure[0] = e;
                }
            });
            LiveTab.await(() -> failure[0] != null);
            assertNotNull(failure[0]);
        } finally {
            System.clearProperty("imgo.server");
            server.stop(0);
        }
    }
}
