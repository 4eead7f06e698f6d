package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.SessionManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Reporting a short video from the row menu of the short-video home's follow tab: the report page
 * lists the server's reasons, and the tapped one is sent with the row's video; the page closes on
 * the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the short-video home reopens on the page it last showed
        PlayListManager.setCurrentPage(0);
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theFollowRowsMenuReportsItsVideoWithTheChosenReason() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.get().findViewById(com.rallerel.imgo.activity.R.id.main_tab_host))
                .getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.fl_home_tab_follow).performClick();

        // noah.api.example/follow/videos.json: sv1003
        View more = null;
        for (int i = 0; i < 200 && more == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            more = main.get().findViewById(ResourceIds.id.follow_video_more);
        }
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "Report").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());

        ReportActivity page = LiveTab.opened(Robolectric.buildActivity(ReportActivity.class, opened)).setup().get();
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
        assertTrue(params, params.contains("vid=sv1003") && params.contains("reasonId=2"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
