package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.util.StorageUtils2;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The feedback screen: what the user writes and the contact goes to the (stand-in) server, and the
 * screen thanks the user and closes; with nothing written it only asks for the feedback. The logs
 * sent with it are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    /** The app's toasts carry their text in a view of their own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    private boolean sent() {
        for (StandInServer.Request r : server.requests()) {
            if (r.path.endsWith("/mobile/feedback")) return true;
        }
        return false;
    }

    @Test
    public void feedbackGoesToTheServerThenTheScreenThanksAndCloses() throws Exception {
        FeedBackActivity page = LiveTab.opened(Robolectric.buildActivity(FeedBackActivity.class)).setup().get();
        EditText content = (EditText) page.findViewById(R.id.feedback_edit);
        content.requestFocus();
        shadowOf(page).setCurrentFocus(content);
        content.setText("the sound lags behind the picture");
        ((EditText) page.findViewById(R.id.contact_edit)).setText("viewer@mail.example");

        page.findViewById(R.id.action).performClick();
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.feedb_thankyou), latestToast());
        StandInServer.Request request = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.endsWith("/mobile/feedback")) request = r;
        }
        String sent = java.net.URLDecoder.decode(request.query, "UTF-8");
        assertTrue(sent, sent.contains("content=the sound lags behind the picture"));
        assertTrue(sent, sent.contains("contact=viewer@mail.example"));
    }

    @Test
    public void sentLogsAreRemoved() throws Exception {
        File dir = new File(StorageUtils2.getLogDir(), "vod");
        dir.mkdirs();
        File log = new File(dir, "20261217.log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("play started\r\n");
        }
        FeedBackActivity page = LiveTab.opened(Robolectric.buildActivity(FeedBackActivity.class)).setup().get();
        EditText content = (EditText) page.findViewById(R.id.feedback_edit);
        content.requestFocus();
        shadowOf(page).setCurrentFocus(content);
        content.setText("the sound lags behind the picture");

        page.findViewById(R.id.action).performClick();
        for (int i = 0; i < 500 && (!page.isFinishing() || log.exists()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the thanks toast ends, so that the next test may show it again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));

        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/zipdata.do")));
        assertFalse(log.exists());
    }

    @Test
    public void theLogsAreSentOffTheMainThread() throws Exception {
        File dir = new File(StorageUtils2.getLogDir(), "vod");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "20261218.log"))) {
            w.write("play started\r\n");
        }
        List<Thread> senders = new CopyOnWriteArrayList<>();
        ProxySelector given = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getPath().endsWith("/zipdata.do")) senders.add(Thread.currentThread());
                return given.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                given.connectFailed(uri, address, e);
            }
        });
        try {
            FeedBackActivity page = LiveTab.opened(Robolectric.buildActivity(FeedBackActivity.class)).setup().get();
            EditText content = (EditText) page.findViewById(R.id.feedback_edit);
            content.requestFocus();
            shadowOf(page).setCurrentFocus(content);
            content.setText("the sound lags behind the picture");

            page.findViewById(R.id.action).performClick();
            for (int i = 0; i < 500 && senders.isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertTrue(senders.size() == 1 && senders.get(0) != Thread.currentThread());
        } finally {
            ProxySelector.setDefault(given);
        }
    }

    @Test
    public void nothingWrittenOnlyAsksForTheFeedback() throws Exception {
        FeedBackActivity page = LiveTab.opened(Robolectric.buildActivity(FeedBackActivity.class)).setup().get();
        page.findViewById(R.id.feedback_edit).requestFocus();
        shadowOf(page).setCurrentFocus(page.findViewById(R.id.feedback_edit));

        page.findViewById(R.id.action).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.hint_feedback), latestToast());
        assertTrue(!page.isFinishing() && !sent());
    }
}
