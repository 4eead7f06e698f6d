package com.cyvenor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveHallFragment;
import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.videoclips.main.YouLiaoFragment;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The main screen opens on the home feed, and tapping each bottom tab shows that tab's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @Test
    public void eachTabShowsItsScreen() {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        assertEquals(SelectedFragment.class, tabs.getCurrentFragment().getClass());

        Class<?>[] screens = {SelectedFragment.class, YouLiaoFragment.class, VipFragment.class,
                LiveHallFragment.class, FoldFantuanMainFragment.class, MainMeFragment.class};
        for (int i = screens.length - 1; i >= 0; i--) {
            tabs.mTabHost.getTab(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, tabs.getCurrentTabIndex());
            assertEquals(screens[i], tabs.getCurrentFragment().getClass());
        }
    }
}
