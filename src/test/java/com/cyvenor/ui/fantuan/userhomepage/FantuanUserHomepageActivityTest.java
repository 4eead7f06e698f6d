package com.cyvenor.ui.fantuan.userhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.share.MGShareTest;
import com.cyvenor.share.view.ShareHalfScreenDialog;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.create.FantuanSelectActivity;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import standin.server.StandInServer;

/**
 * The user's own fan page: a web page shared to the fan groups (its share panel's fan-group
 * channel) lists the signed-in user's groups; the user's own page among them opens it, with the
 * user's name from the user server.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanUserHomepageActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    /** Signs in, shares a web page to the fan groups and opens the user's own page there. */
    public static FantuanUserHomepageActivity openOwnPage(StandInServer server) throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/activity/stand-in.html");
        WebActivity page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MGShareTest.callBridge(page, "showShareMenus", "{\\\"title\\\":\\\"Stand-in\\\",\\\"shareUrl\\\":\\\"https://h5.example/activity/stand-in.html\\\","
                + "\\\"customInfo\\\":{\\\"饭团\\\":{\\\"title\\\":\\\"Stand-in\\\",\\\"desc\\\":\\\"A page\\\",\\\"url\\\":\\\"https://h5.example/activity/stand-in.html\\\"}}}");
        MGShareTest.callBridge(page, "showShare", "{}");
        ShareHalfScreenDialog panel = (ShareHalfScreenDialog) page.getSupportFragmentManager().findFragmentByTag("share")
                .getChildFragmentManager().getFragments().get(0);
        MGShareTest.item(panel.mRecyclerView, page.getString(R.string.share_fantuan)).performClick();

        Intent toGroups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanSelectActivity.class.getName(), toGroups.getComponent().getClassName());
        FantuanSelectActivity groups = LiveTab.opened(Robolectric.buildActivity(FantuanSelectActivity.class, toGroups)).setup().get();
        RecyclerView list = groups.findViewById(R.id.rvFantuans);
        // the section's title, then the user's groups (feed-api.example/fantuan/myFantuans)
        FoldFantuanMainFragmentTest.await(() -> FoldFantuanMainFragmentTest.shown(list, 2));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fantuan_item_layout).performClick();

        Intent toPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanUserHomepageActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals("u-1001", toPage.getStringExtra(FantuanUserHomepageActivity.KEY_UUID));
        FantuanUserHomepageActivity own = LiveTab.opened(Robolectric.buildActivity(FantuanUserHomepageActivity.class, toPage)).setup().get();
        TextView name = own.findViewById(R.id.tv_user_info_name);
        FoldFantuanMainFragmentTest.await(() -> "Viewer 1001".contentEquals(name.getText()));
        return own;
    }

    @Test
    public void aPageSharedToTheFanGroupsOpensTheUsersOwnPage() throws Exception {
        FantuanUserHomepageActivity own = openOwnPage(server);
        assertEquals("Viewer 1001", ((TextView) own.findViewById(R.id.tv_user_info_name)).getText().toString());
    }

    @Test
    public void aTapOnWeChatInTheShareSheetIsReported() throws Exception {
        FragmentActivity page = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        FantuanUserHomePageSharedialog sheet = new FantuanUserHomePageSharedialog();
        sheet.setShareContent("Viewer 1001", "A page", "http://img.example/a.png", "https://h5.example/fantuan/u-1001.html");
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // WeChat's share click goes out as position 2
        sheet.getView().findViewById(R.id.tvShareWechat).performClick();

        String click = null;
        for (int i = 0; i < 100 && click == null; i++) {
            Thread.sleep(20);
            for (StandInServer.Request report : server.reports()) {
                String sent = URLDecoder.decode(report.toString(), "UTF-8");
                click = sent.contains("act=share") && sent.contains("pos=2") ? sent : click;
            }
        }
        assertNotNull("the share click is reported: " + server.reports(), click);
    }
}
