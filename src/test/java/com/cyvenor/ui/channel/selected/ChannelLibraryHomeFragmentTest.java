package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * The film library as a user reaches it: a banner that names a library (jumpKind 6) opens it; it
 * asks the server for the library's tags and then for the titles of the default tags, and shows
 * the tag rows and the titles, three a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelLibraryHomeFragmentTest {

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
    public void aLibraryBannerOpensTheLibraryWithItsTagsAndTitles() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Banner two": the film library of channel 3
        findTagged(feed.getChildAt(0), com.cyvenor.live.R.id.ivImage, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelSecondIndexActivity.class.getName(), next.getComponent().getClassName());

        ChannelSecondIndexActivity page = LiveTab.opened(Robolectric.buildActivity(ChannelSecondIndexActivity.class, next)).setup().get();
        ChannelLibraryHomeFragment library = (ChannelLibraryHomeFragment) page.getSupportFragmentManager().findFragmentById(R.id.flIndex);
        for (int i = 0; i < 200 && library.libraryBeans.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("four titles, three a row", 2, library.libraryBeans.size());
        assertNotNull("a tag row", findText(library.llTagLayout, "Drama"));
        boolean asked = false;
        for (StandInServer.Request request : server.requests()) {
            asked |= request.path.endsWith("/rider/list/v1") && (request.query + "&" + request.body).contains("channelId=3");
        }
        assertTrue("the titles of library 3 are asked for", asked);
        library.rvIndex.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        library.rvIndex.layout(0, 0, 480, 2000);
        assertNotNull(findText(library.rvIndex, "Library film 1"));
    }

    static View findTagged(View view, int id, Object tag) {
        if (view.getId() == id && tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
