package com.cyvenor.ui.fantuan.square.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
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
 * The stars' visits page from the app's link: it lists the stars of the server's list, each row
 * a star's card with the star's name.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanSquareStarActivityTest {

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
    public void theStarLinkListsTheStarsCards() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanStarComing")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanSquareStarActivity.class.getName(), next.getComponent().getClassName());

        FantuanSquareStarActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanSquareStarActivity.class, next)).setup().get();
        RecyclerView stars = page.findViewById(R.id.rvTopics);
        LiveTab.await(() -> stars.getChildCount() > 0);
        OnScreen.assertLaidOut(stars);
        // api.example/square/starList.json: the first star
        TextView name = stars.getChildAt(0).findViewById(com.cyvenor.live.R.id.name);
        assertEquals("Lin Yue", name.getText().toString());
    }
}
