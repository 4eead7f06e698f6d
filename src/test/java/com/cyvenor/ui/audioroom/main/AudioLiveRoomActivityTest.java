package com.cyvenor.ui.audioroom.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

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
 * The audio room from the app's radio link: its chat tab shows the chat input bar with its gift
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioLiveRoomActivityTest {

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
    public void theRadioLinkOpensTheRoomWithItsChatInput() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://liveradio?activityId=a1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioLiveRoomActivity.class.getName(), next.getComponent().getClassName());

        AudioLiveRoomActivity room = LiveTab.opened(Robolectric.buildActivity(AudioLiveRoomActivity.class, next)).setup().get();
        // the user pages to the chat, the last of the room config's tabs (room-api.example/room/config.json)
        LiveTab.await(() -> room.findViewById(R.id.viewPager) != null
                && ((ViewPager) room.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) room.findViewById(R.id.viewPager)).getAdapter().getCount() > 1);
        ViewPager tabs = room.findViewById(R.id.viewPager);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.await(() -> tabs.findViewById(R.id.edit_liveroom_input_hotchat) != null);
        OnScreen.assertLaidOut(tabs.findViewById(R.id.edit_liveroom_input_hotchat));
        OnScreen.assertLaidOut(tabs.findViewById(R.id.img_liveroom_gift));
    }
}
