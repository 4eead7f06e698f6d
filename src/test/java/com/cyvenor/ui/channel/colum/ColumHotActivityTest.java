package com.cyvenor.ui.channel.colum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.channel.common.render.ColumnhtRender;
import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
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
 * The hot columns as a user reaches them: a column of the home feed that names the hot columns
 * (jumpKind 33) opens them; they ask the server for the lists, show a tab per list and each
 * list's columns in the feed's column cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumHotActivityTest {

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
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aHotColumnItemOpensTheListsOfHotColumns() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        SelectedFragmentTest.moduleOf(feed, ColumnhtRender.class).findViewById(com.rallerel.player.R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumHotActivity.class.getName(), next.getComponent().getClassName());

        ColumHotActivity page = LiveTab.opened(Robolectric.buildActivity(ColumHotActivity.class, next)).setup().get();
        ViewPager pager = page.findViewById(R.id.vpPager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("the lists are shown", pager.getAdapter());
        assertEquals("a tab per list", 2, ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tabLayout)).getChildAt(0)).getChildCount());
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull("the first column's card", findText(list, "Top columnist"));
    }

    @Test
    public void aLinkToTheSecondListShowsOnlyThatTabSelected() throws Exception {
        // a link naming the second list (tab=new), as ImgoOpenScheme opens it
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ColumHotActivity.class).putExtra("type", "new");
        ColumHotActivity page = LiveTab.opened(Robolectric.buildActivity(ColumHotActivity.class, link)).setup().get();
        ViewPager pager = page.findViewById(R.id.vpPager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, pager.getCurrentItem());
        View tabs = page.findViewById(R.id.tabLayout);
        float selected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, page.getResources().getDisplayMetrics());
        float other = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, page.getResources().getDisplayMetrics());
        assertEquals(selected, ((TextView) findText(tabs, "New columns")).getTextSize(), 0.01f);
        assertEquals(other, ((TextView) findText(tabs, "Hot columns")).getTextSize(), 0.01f);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
