package com.rallerel.imgo.net;

import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The old screens' client answers requests that overlap on all its ten connections, and keeps
 * answering after them.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void overlappingRequestsAreAllAnsweredAndTheNextOneToo() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        DefaultHttpClient apache = (DefaultHttpClient) HttpRequest.client.getHttpClient();
        // nine requests stop in the client's interceptors (as a thread of a busy device can) until a
        // tenth, on the last connection, has been answered
        AtomicInteger entered = new AtomicInteger();
        CountDownLatch stopped = new CountDownLatch(9);
        CountDownLatch go = new CountDownLatch(1);
        HttpRequestInterceptor stop = (request, context) -> {
            if (entered.incrementAndGet() <= 9) {
                stopped.countDown();
                try {
                    go.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        };
        apache.addRequestInterceptor(stop, 0);
        try {
            AtomicInteger answered = new AtomicInteger();
            for (int i = 0; i < 9; i++) {
                HttpRequest.getWithBaseUrl("/mobile/links", counting(answered));
            }
            stopped.await(10, TimeUnit.SECONDS);
            HttpRequest.getWithBaseUrl("/mobile/links", counting(answered));
            waitFor(() -> answered.get() >= 1);
            go.countDown();
            waitFor(() -> answered.get() >= 10);
            assertEquals(10, answered.get());

            AtomicInteger next = new AtomicInteger();
            HttpRequest.getWithBaseUrl("/mobile/links", counting(next));
            waitFor(() -> next.get() >= 1);
            assertEquals(1, next.get());
        } finally {
            apache.removeRequestInterceptorByClass(stop.getClass());
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    private static AsyncHttpResponseHandler counting(AtomicInteger answered) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answered.incrementAndGet();
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
            }
        };
    }
}
