package com.rallerel.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.skin.SkinListActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.MainActivityTest;
import com.rallerel.imgo.router.RouterConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MGRouterTest {

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        MainActivityTest.pointTheServersHere();
    }

    @AfterClass
    public static void stopServer() {
        MainActivityTest.stopServer();
    }

    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @Test
    public void aRoutePathOpensItsScreenWithTheExtras() {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class)).setup().get();

        new MGRouter.Builder().create(RouterConfig.RouterPath.PATH_SKINLIST_ACTIVITY)
                .withString("intent_key_skin_pre", "night").build().open(main);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("night", started.getStringExtra("intent_key_skin_pre"));
    }
}
