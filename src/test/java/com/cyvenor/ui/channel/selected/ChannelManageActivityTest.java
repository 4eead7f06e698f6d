package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/**
 * The channel manager as a user reaches it: the home tab's manage button opens the grid of the
 * navigation's channels; a tap on one closes it and the home shows that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManageActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aChannelTappedInTheManagerIsShownOnTheHome() throws Exception {
        SelectedFragment home = SelectedFragmentTest.openHome();
        home.llChannelManage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity main = shadowOf(home.getActivity());
        Intent request = main.getNextStartedActivityForResult().intent;
        assertEquals(ChannelManageActivity.class.getName(), request.getComponent().getClassName());

        ChannelManageActivity manager = Robolectric.buildActivity(ChannelManageActivity.class, request).setup().get();
        manager.mDynamicGridView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        manager.mDynamicGridView.layout(0, 0, 480, 800);
        // the head fills the first row of three
        assertEquals(6, manager.mDynamicGridView.getCount());
        View films = manager.mDynamicGridView.getChildAt(5);
        assertEquals("Films", ((TextView) films).getText().toString());
        manager.mDynamicGridView.performItemClick(films, 5, 5);
        assertEquals(ChannelManageActivity.RESULT_CHANGED, shadowOf(manager).getResultCode());

        main.receiveResult(request, ChannelManageActivity.RESULT_CHANGED, shadowOf(manager).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the home shows the channel tapped", 2, home.vpPager.getCurrentItem());
    }
}
