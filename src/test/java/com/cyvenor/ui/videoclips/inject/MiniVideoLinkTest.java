package com.cyvenor.ui.videoclips.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.module_main.VideosActivity;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The short clip's own link (imgotv://minivideo, ImgoOpenScheme's "minivideo" action): the jump is
 * reported with the clip and its source, and the clip's page (VideosActivity) shows the clip.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniVideoLinkTest {

    private StandInServer server;
    private ActivityController<VideosActivity> page;

    @Before
    public void startServer() throws Exception {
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
    public void theMiniVideoLinkReportsTheJumpAndShowsTheClip() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://minivideo?vid=sv1001&sdid=s77")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), opened.getComponent().getClassName());
        page = LiveTab.opened(Robolectric.buildActivity(VideosActivity.class, opened)).setup();
        View root = page.get().getWindow().getDecorView();
        // noah.api.example/video/list/vid.json: sv1001 "Morning run by the river"
        for (long end = System.currentTimeMillis() + 30_000; !(texts(root).contains("Morning run by the river")
                && reported()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(root).contains("Morning run by the river"));
        assertTrue(reported());
    }

    private boolean reported() {
        return server.requests().stream().anyMatch(r -> r.path.equals("/report/business")
                && (r.query + "&" + r.body).contains("act=jump")
                && (r.query + "&" + r.body).contains("vid=sv1001")
                && (r.query + "&" + r.body).contains("sdid=s77"));
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> all = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }
}
