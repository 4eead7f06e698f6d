package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The short-video search, opened from the app's short-video search link: the server's hot
 * words are listed, and a tapped one is searched, its videos shown in the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aHotWordIsSearchedAndItsVideosShown() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahsearch")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = LiveTab.opened(Robolectric.buildActivity(SearchActivity.class, opened)).setup().get();
        View root = search.getWindow().getDecorView();
        // noah.api.example/search/hotwords.json
        View hotWord = waitForText(root, "street food");
        assertNotNull("the hot words are listed", hotWord);
        while (!hotWord.hasOnClickListeners()) {
            hotWord = (View) hotWord.getParent();
        }
        hotWord.performClick();

        // noah.api.example/search.json: the all tab's videos
        assertNotNull("the results show the found video", waitForText(root, "Street food at night"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/search")
                && (r.query + "&" + r.body).replace("%20", "+").contains("q=street+food")));
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 200 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found = find(root, text);
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
