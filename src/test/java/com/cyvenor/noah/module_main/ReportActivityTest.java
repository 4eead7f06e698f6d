package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.res.ResourceIds;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Reporting a short video, opened as the follow feed's menu opens it: the page lists the server's
 * reasons, and the tapped one is sent with the video's id; the page closes on the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theChosenReasonIsSentWithTheVideo() throws Exception {
        FirstStart.pass();
        MediumApi.report("sv1001", "");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        RecyclerView reasons = page.findViewById(ResourceIds.id.report_list);
        for (int i = 0; i < 200 && reasons.getChildCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reasons.measure(0, 0);
            reasons.layout(0, 0, 1080, 1920);
        }
        // noah.api.example/report/reasons.json
        TextView violence = reasons.getChildAt(1).findViewById(ResourceIds.id.report_reason_name);
        assertEquals("Violence", violence.getText().toString());

        reasons.getChildAt(1).performClick();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the page closes once the report is taken", page.isFinishing());
        assertEquals("Thanks, the report is sent", ShadowToast.getTextOfLatestToast());
        StandInServer.Request sent = server.requests().stream()
                .filter(r -> r.path.equals("/report/submit")).findFirst().get();
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("vid=sv1001") && params.contains("reasonId=2") && !params.contains("uid="));
    }
}
