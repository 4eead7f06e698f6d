package com.cyvenor.live.liveplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A star's live show, opened from the main screen's live tab by a tap on a star of the hall (the
 * live module's play route with the star's uid): the page asks the live server for the star's
 * show and puts the star's name on screen; for a signed-in fan of the star it hides the follow
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class StarLiveActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** The screens and the viewer of a test would stay registered with the process's managers. */
    @After
    public void closeTheScreens() throws ReflectiveOperationException {
        LiveTab.close();
        SessionManager.getInstance().clear();
        Field live = UserInfoManager.class.getDeclaredField("sInstance");
        live.setAccessible(true);
        live.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void aStarOfTheLiveTabOpensTheStarsShowWithTheStarsName() throws Exception {
        StarLiveActivity show = LiveTab.open().openStarShow();

        TextView name = show.findViewById(R.id.tv_star_live_title_name);
        LiveTab.await(() -> "Star Seven".contentEquals(name.getText()));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/live-show/getLiveInfoByuid")
                && r.toString().contains("auid=star-7")));
        assertEquals("Star Seven", name.getText().toString());
    }

    /** The show asks whether the viewer follows the star once the viewer is its live user. */
    @Test
    public void aFanWhoFollowsTheStarIsNotOfferedToFollow() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        StarLiveActivity show = LiveTab.open().openStarShow();
        show.findViewById(R.id.live_bottom).findViewWithTag(13).performClick();
        LiveTab.await(StarLiveActivityTest::askedFollowed);
        View follow = show.findViewById(R.id.iv_star_live_title_attention);
        LiveTab.await(() -> follow.getVisibility() == View.INVISIBLE);
        assertTrue(askedFollowed());
        assertEquals(View.INVISIBLE, follow.getVisibility());
    }

    /** A system notice that comes while another shows waits for it and shows when it ends (5 s). */
    @Test
    public void aSystemNoticeWaitsForTheOneShowingAndShowsAfterIt() throws Exception {
        StarLiveActivity show = LiveTab.open().openStarShow();
        TextView notice = show.findViewById(R.id.tv_star_live_system_notice);
        show.displaySystemMsg(systemNotice("Welcome to the show"));
        show.displaySystemMsg(systemNotice("The show starts soon"));
        assertEquals("Welcome to the show", notice.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("The show starts soon", notice.getText().toString());
    }

    /** A closing brace before the notice's first colour mark is text, not the mark's end. */
    @Test
    public void aSystemNoticeWithABraceBeforeItsColourShowsItsColouredText() throws Exception {
        StarLiveActivity show = LiveTab.open().openStarShow();
        show.displaySystemMsg(systemNotice(":-} {#FFD700}Star Seven is live"));
        assertEquals("Star Seven is live", ((TextView) show.findViewById(R.id.tv_star_live_system_notice)).getText().toString());
    }

    /** The star's card, asked for by a tap on the star's name, comes after the show went to the background. */
    @Test
    public void theStarsCardAnsweredInTheBackgroundIsAddedWithoutACrash() throws Exception {
        StarLiveActivity show = LiveTab.open().openStarShow();
        Field opened = LiveTab.class.getDeclaredField("OPENED");
        opened.setAccessible(true);
        List<ActivityController<?>> screens = (List<ActivityController<?>>) opened.get(null);
        server.hold("/user/detail");
        try {
            show.findViewById(R.id.tv_star_live_title_name).performClick();
            LiveTab.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/user/detail")));
            screens.get(screens.size() - 1).pause().stop();
        } finally {
            server.release();
        }
        LiveTab.await(() -> show.getSupportFragmentManager().findFragmentByTag("UserInfoBriefDialog") != null);
        assertTrue(show.getSupportFragmentManager().findFragmentByTag("UserInfoBriefDialog") != null);
    }

    private static ChatData systemNotice(String text) {
        ChatData notice = new ChatData();
        notice.setContent(text);
        return notice;
    }

    private static boolean askedFollowed() {
        return server.requests().stream().anyMatch(r -> r.path.equals("/fans/isFollowed") && r.toString().contains("artistId=star-7"));
    }
}
