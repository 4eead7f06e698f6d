package com.cyvenor.data.aphone.core.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvenor.data.aphone.core.bean.EventBean;
import com.cyvenor.data.aphone.core.db.DbConstants;
import com.cyvenor.data.aphone.core.db.ReportDao;
import com.cyvenor.data.aphone.core.db.SDKResumeHttpOflHbTaskColumn;
import com.cyvenor.data.aphone.core.report.OfflinePlayerReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import standin.server.StandInServer;

/**
 * The reports kept while there was no network, sent once the network is back: what the server does
 * not take stays kept for the next time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetStatusBroadcastReceiverTest {
    private static final String HEARTBEATS = SDKResumeHttpOflHbTaskColumn.TABLE;

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        context = RuntimeEnvironment.getApplication();
        ReportDao.clearTable(context, DbConstants.PRIMARY_EVENT_TABLE, true);
        ReportDao.clearTable(context, HEARTBEATS, true);
    }

    @After
    public void tearDown() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    private void networkIsBack() {
        new NetStatusBroadcastReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Waits up to ten seconds for the table to hold that many rows; gives the rows it holds. */
    private int keptRows(String table, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int rows = ReportDao.queryEvents(context, table).size();
        while (rows != expected && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            rows = ReportDao.queryEvents(context, table).size();
        }
        return rows;
    }

    @Test
    public void anEventTheServerRefusesIsKeptForTheNextBroadcast() throws Exception {
        EventBean event = new EventBean();
        event.bid = "3.1.1";
        event.eventId = "click";
        event.url = "https://pv-api.example/event/click";
        event.method = "POST";
        event.params = "[{\"act\":\"click\"}]";
        ReportDao.insert(context, DbConstants.PRIMARY_EVENT_TABLE, event);

        networkIsBack();

        assertEquals("the refused event is no longer kept", 1, keptRows(DbConstants.PRIMARY_EVENT_TABLE, 1));
    }

    @Test
    public void anOfflineHeartbeatIsKeptWhileTheLogServerIsDown() throws Exception {
        new OfflinePlayerReporter().reportHeartbeat(context, new HashMap<String, String>(), "0", "1", "s1");
        server.stop();

        networkIsBack();

        assertEquals("the heartbeat that was not sent is no longer kept", 1, keptRows(HEARTBEATS, 1));
    }

    @Test
    public void heartbeatsPastTheFirst101AreKeptForTheNextBroadcast() throws Exception {
        OfflinePlayerReporter reporter = new OfflinePlayerReporter();
        for (int i = 1; i <= 102; i++) {
            reporter.reportHeartbeat(context, new HashMap<String, String>(), "1", String.valueOf(i), "s1");
        }

        networkIsBack();

        long end = System.currentTimeMillis() + 10000;
        while (server.reports().size() < 101 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(101, server.reports().size());
        assertEquals("the 102nd heartbeat is no longer kept", 1, keptRows(HEARTBEATS, 1));
    }
}
