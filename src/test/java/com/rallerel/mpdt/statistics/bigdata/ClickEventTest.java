package com.rallerel.mpdt.statistics.bigdata;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;

import java.net.URLDecoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Click statistics reach the report server: a tap on the Me tab's messages sends the Me tab's
 * click ("my", position 1, value 2 with no unread message) with the page it was made on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickEventTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aTapOnTheMeTabsMessagesIsReported() throws Exception {
        MainMeFragment me = MainMeFragmentTest.openMeTab();
        me.getView().findViewById(R.id.lMsgLayout).performClick();

        String click = null;
        for (int i = 0; i < 200 && click == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInServer.Request report : server.reports()) {
                String sent = URLDecoder.decode(report.toString(), "UTF-8");
                if (sent.contains("act=my")) {
                    click = sent;
                }
            }
        }
        assertNotNull("the click is reported: " + server.reports(), click);
        assertTrue(click, click.contains("aphone.v1.report.example/dispatcher.do"));
        assertTrue(click, click.contains("pos=1") && click.contains("value=2") && click.contains("bid=2.5.5.5"));
        assertTrue(click, click.contains("cpn=") && click.contains("did=") && click.contains("uuid="));
    }
}
