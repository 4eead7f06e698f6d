package com.rallerel.mpdt.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The on-demand play frames: each stop sends the actions recorded since the last sent batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodEventTest {

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty("imgo.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aSecondStopSendsOnlyTheActionsSinceTheFirst() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        AreaConfig.setAreaCode(AreaConfig.AreaCode.MAINLAND);
        VodEvent event = VodEvent.createVodEvent(RuntimeEnvironment.getApplication(), "v-1", null);

        for (int round = 1; round <= 2; round++) {
            event.onActChanged(VodEvent.ACT_PLAY);
            event.onActChanged(VodEvent.ACT_PAUSE);
            event.onActChanged(VodEvent.ACT_RESUME);
            event.onActChanged(VodEvent.ACT_STOP);
            awaitRequests(round);
        }

        String second = server.requests().get(1).body;
        assertEquals(second, 1, second.split("\"act\":\"stop\"", -1).length - 1);
    }

    private void awaitRequests(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; server.requests().size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
