package com.rallerel.mpdt.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.rallerel.imgo.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

/**
 * An error check-point report: the scene and its code go as an "error" event to the log server.
 */
@RunWith(RobolectricTestRunner.class)
public class UeecReporterUtilTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void errorReportReachesTheLogServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BigDataAgent.getInstance().init(RuntimeEnvironment.getApplication());

        UeecReporterUtil.report("download video", UeecReporterUtil.Code.DOWNLOAD_FAILED,
                UeecReporterUtil.getVodLob("3"));

        List<StandInServer.Request> reports = server.reports();
        for (int i = 0; i < 500 && reports.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reports = server.reports();
        }
        assertTrue("no report", !reports.isEmpty());
        String sent = reports.get(0).toString();
        assertTrue(sent, sent.contains("code=310101") && sent.contains("logtype=error") && sent.contains("scene1"));
    }
}
