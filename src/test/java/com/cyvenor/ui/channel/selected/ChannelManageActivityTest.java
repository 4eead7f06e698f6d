package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.channel.list.ChannelListDataManager;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;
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
        LiveTab.close();
        // the next test starts from the server's navigation, not the order given here
        ChannelListDataManager.getInstance().setChannelList(null);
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

        ChannelManageActivity manager = LiveTab.opened(Robolectric.buildActivity(ChannelManageActivity.class, request)).setup().get();
        layOut(manager.mDynamicGridView);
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

    @Test
    public void anOrderDraggedInTheManagerIsTheHomesOrder() throws Exception {
        SelectedFragment home = SelectedFragmentTest.openHome();
        home.llChannelManage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity main = shadowOf(home.getActivity());
        Intent request = main.getNextStartedActivityForResult().intent;
        ChannelManageActivity manager = LiveTab.opened(Robolectric.buildActivity(ChannelManageActivity.class, request)).setup().get();
        DynamicGridView grid = manager.mDynamicGridView;
        layOut(grid);
        // a long press lifts "Films", a move over "Series" puts it second
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(5), 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(grid);
        View series = grid.getChildAt(4);
        long now = SystemClock.uptimeMillis();
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, series.getLeft() + 2, series.getTop() + 2, 0));
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, series.getLeft() + 2, series.getTop() + 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
        manager.findViewById(com.rallerel.imgo.activity.R.id.tvRight).performClick();
        manager.onBackPressed();

        main.receiveResult(request, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        for (int i = 0; i < 30; i++) {
            // the home asks the server's navigation again
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Films", home.vpPager.getAdapter().getPageTitle(1).toString());
        assertEquals("Series", home.vpPager.getAdapter().getPageTitle(2).toString());
    }

    /** Lays the view out on a 480 x 800 screen (also the other pages' tests). */
    public static void layOut(View grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }
}
