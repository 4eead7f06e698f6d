package com.cyvenor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen's request through TaskStarter: the parameters reach the server, the answer's data
 * becomes the callback's entity on the main thread (after the cached answer, when the cache is
 * on), a business error code comes back through failed, and a cancelled request calls nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStarterTest {

    public static class Video implements JsonInterface {
        public String name;
        public int views;
    }

    private HttpServer server;
    private final AtomicReference<String> lastRequest = new AtomicReference<>();
    private final AtomicInteger rainTries = new AtomicInteger();
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            lastRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            String path = exchange.getRequestURI().getPath();
            String answer = path.startsWith("/video")
                    ? "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"ep1\",\"views\":7}}"
                    : "{\"code\":4001,\"msg\":\"not allowed\"}";
            // the red-packet rain server drops the first connection
            if (path.startsWith("/rp_rain") && rainTries.getAndIncrement() == 0) {
                exchange.close();
                return;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestParsesDataIntoTheEntityOnTheMainThread() throws Exception {
        TaskStarter starter = new TaskStarter(RuntimeEnvironment.getApplication());
        HttpParams params = new HttpParams().put("vid", "42").put("page", 1, HttpParams.Type.BODY);
        final AtomicReference<Video> result = new AtomicReference<>();
        final AtomicReference<Video> preview = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        HttpCallBack<Video> callback = new HttpCallBack<Video>() {
            @Override
            public void success(Video data) {
                thread.set(Thread.currentThread());
                result.set(data);
            }

            @Override
            public void previewCache(Video data) {
                preview.set(data);
            }
        };
        starter.setCacheEnabled(true).startTask(base + "/video/info", params, callback);
        waitFor(result);

        assertEquals("ep1", result.get().name);
        assertEquals(7, result.get().views);
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("POST /video/info?vid=42 page=1", lastRequest.get());
        assertEquals(200, callback.getTraceObject().getHttpStatus());
        assertNull(preview.get());

        // the same request again shows the cached answer first
        result.set(null);
        starter.setCacheEnabled(true).startTask(base + "/video/info", params, callback);
        waitFor(result);
        assertEquals("ep1", preview.get().name);
    }

    @Test
    public void businessErrorCodeGoesToFailed() throws Exception {
        final AtomicReference<String> failure = new AtomicReference<>();
        new TaskStarter(RuntimeEnvironment.getApplication()).startTask(base + "/pay", null, new HttpCallBack<Video>() {
            @Override
            public void success(Video data) {
                failure.set("success");
            }

            @Override
            public void failed(Video data, int httpStatus, int errorCode, String errorMsg, Throwable throwable) {
                failure.set(httpStatus + " " + errorCode + " " + errorMsg + " " + throwable);
            }
        });
        waitFor(failure);
        assertEquals("200 4001 not allowed null", failure.get());
    }

    @Test
    public void cancelledRequestCallsNobody() throws Exception {
        final AtomicReference<String> called = new AtomicReference<>();
        TaskStarter starter = new TaskStarter(RuntimeEnvironment.getApplication());
        HttpRequest request = starter.startTask(base + "/video/info", null, new HttpCallBack<Video>() {
            @Override
            public void success(Video data) {
                called.set("success");
            }

            @Override
            public void failed(Video data, int httpStatus, int errorCode, String errorMsg, Throwable throwable) {
                called.set("failed");
            }
        });
        starter.cancel(null);
        assertTrue(request.isCancelled());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(called.get());
    }

    @Test
    public void olderCallbackGetsTheWholeAnswerAfterARetry() throws Exception {
        final AtomicReference<TaskStarter.OnCallback.Result> result = new AtomicReference<>();
        final AtomicReference<TaskStarter.OnCallback.Result> failed = new AtomicReference<>();
        new TaskStarter(RuntimeEnvironment.getApplication()).setRetryDelay(50).setRetry(true)
                .startTask(base + "/rp_rain/result", new HttpParams().put("active_id", 9), new TaskStarter.OnCallback() {
                    @Override
                    public void onSuccess(Result answer) {
                        result.set(answer);
                    }

                    @Override
                    public void onFail(Result answer) {
                        failed.set(answer);
                    }
                });
        waitFor(result);

        assertNull(failed.get());
        assertEquals(2, rainTries.get());
        assertEquals("{\"code\":4001,\"msg\":\"not allowed\"}", result.get().getContent());
        assertEquals("127.0.0.1:" + server.getAddress().getPort() + "/rp_rain/result?active_id=9", result.get().getResponseUrl());
    }
}
