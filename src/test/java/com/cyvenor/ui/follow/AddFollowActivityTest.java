package com.cyvenor.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.follow.mgr.MyFollowActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.RoundRectCheckButton;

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
 * Following from "add follows" (the add button of my follows opens it): a signed-in user sees the
 * hot and all programs, taps follow on one, and the server is asked to follow it; the account then
 * shows followed, with one fan more, wherever it is listed; a second tap unfollows it again, and
 * leaving tells the caller a follow changed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFollowActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u-7";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private static void settle(RecyclerView list, int items) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < items); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void followAndUnfollowAProgramFromTheList() throws Exception {
        // not made visible: its pull-to-refresh scroll reposts itself forever on Robolectric's standing clock
        MyFollowActivity myFollows = LiveTab.opened(Robolectric.buildActivity(MyFollowActivity.class)).create().start().resume().get();
        CustomizeTitleBar bar = myFollows.findViewById(com.rallerel.player.R.id.titleBar);
        bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_ICON).performClick();
        Intent intent = shadowOf(myFollows).getNextStartedActivity();
        assertEquals(AddFollowActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddFollowActivity> controller = LiveTab.opened(Robolectric.buildActivity(AddFollowActivity.class, intent)).setup();
        AddFollowActivity activity = controller.get();
        Fragment programs = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = programs.getView().findViewById(R.id.rvFollowList);
        // hot programs: title + 2, all programs: title + 2
        settle(list, 6);
        assertEquals(6, list.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Weekend Variety", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        row.itemView.findViewById(R.id.rlFollowView).performClick();
        for (int i = 0; i < 500 && server.requests().stream().noneMatch(r -> r.path.equals("/fans/addFollow")); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        StandInServer.Request follow = server.requests().stream().filter(r -> r.path.equals("/fans/addFollow")).findFirst().get();
        String sent = follow.query + " " + follow.body;
        assertTrue(sent, sent.contains("artistId=p3001") && sent.contains("uid=u-7"));
        for (int position : new int[]{1, 4}) {
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
            assertTrue("row " + position + " shows followed", ((RoundRectCheckButton) shown.itemView.findViewById(R.id.btnFollow)).isChecked());
        }
        assertEquals("121 fans", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvFans)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlFollowView).performClick();
        for (int i = 0; i < 500 && server.requests().stream().noneMatch(r -> r.path.equals("/fans/removeFollow")); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StandInServer.Request unfollow = server.requests().stream().filter(r -> r.path.equals("/fans/removeFollow")).findFirst().get();
        assertTrue(unfollow.toString(), (unfollow.query + " " + unfollow.body).contains("artistId=p3001"));
        assertFalse(((RoundRectCheckButton) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btnFollow)).isChecked());
        assertEquals("120 fans", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvFans)).getText().toString());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void comingBackFromAPersonalPageReloadsTheListOnce() throws Exception {
        ActivityController<AddFollowActivity> controller = LiveTab.opened(Robolectric.buildActivity(AddFollowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddFollowActivity.class))).setup();
        Fragment programs = controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = programs.getView().findViewById(R.id.rvFollowList);
        settle(list, 6);
        LiveTab.awaitQuietNetwork();
        long loads = server.requests().stream().filter(r -> r.path.equals("/artist/getRecommendCollectArtist")).count();

        // the user opens a program's personal page and comes back, and later comes back again
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        controller.pause().stop().restart().resume();
        settle(list, 6);
        LiveTab.awaitQuietNetwork();
        assertEquals(loads + 1, server.requests().stream().filter(r -> r.path.equals("/artist/getRecommendCollectArtist")).count());
        controller.pause().stop().restart().resume();
        LiveTab.awaitQuietNetwork();
        assertEquals(loads + 1, server.requests().stream().filter(r -> r.path.equals("/artist/getRecommendCollectArtist")).count());
    }
}
