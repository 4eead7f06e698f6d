package com.cyvenor.personalcenter.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The area entry of the Me tab's services: the areas come from the area server with the current one marked,
 * and the chosen one becomes the app's area.
 */
@RunWith(RobolectricTestRunner.class)
public class MeAreaActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        AreaManager.getInstance().release();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theChosenAreaBecomesTheAppsArea() throws Exception {
        MainMeFragmentTest.tapService(MainMeFragmentTest.openMeTab(), "Area");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MeAreaActivity page = LiveTab.opened(Robolectric.buildActivity(MeAreaActivity.class, opened)).setup().get();
        RecyclerView areas = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && areas.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            areas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            areas.layout(0, 0, 1080, 1600);
        }
        // mobile.api.example/mobile/areaInfo.json; the app starts in area 0
        assertEquals("Hong Kong, Macao and Taiwan", ((TextView) areas.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, areas.getChildAt(0).findViewById(R.id.ivChooseIcon).getVisibility());
        assertEquals(View.INVISIBLE, areas.getChildAt(1).findViewById(R.id.ivChooseIcon).getVisibility());

        areas.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AreaManager.getInstance().getCurrentArea().areaCode);
        assertTrue(page.isFinishing());
    }
}
