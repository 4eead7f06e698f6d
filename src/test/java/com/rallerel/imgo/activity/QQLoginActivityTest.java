package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.util.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * QQ sign-in through the web page: the screen opens the QQ login page, and the redirect that
 * carries the ticket is kept from the web view, stored, and followed by the user-info request.
 */
@RunWith(RobolectricTestRunner.class)
public class QQLoginActivityTest {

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

    @Test
    public void theTicketRedirectIsKeptAndTheUserIsAskedFor() throws Exception {
        QQLoginActivity page = LiveTab.opened(Robolectric.buildActivity(QQLoginActivity.class)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.qq_web_view);
        assertEquals(ServerUrls.qqLoginUrl, shadowOf(web).getLastLoadedUrl());

        boolean kept = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                ServerUrls.apiHost + "/user/QQ3rdBack?ticket=T-4711&result=Success");
        assertTrue("the ticket page is not opened in the web view", kept);
        assertEquals("T-4711", SharedPreferenceHelper.getString("ticket", ""));

        boolean asked = false;
        for (int i = 0; i < 500 && !asked; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (StandInServer.Request r : server.requests()) {
                asked |= r.path.endsWith("/user/getUserInfo");
            }
        }
        assertTrue(asked);
    }
}
