package com.cyvenor.ui.player.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

import java.time.Duration;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowErrorViewEvent;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel;
import com.cyvenor.ui.player.chatroom.video.view.ChatPlayerFragment;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The watch-together chat room, opened with a room's fid as the channel's chat-room card opens it
 * (ChatRoomActivity.startRoom): the room's details come from the server, its title shows, and its
 * chat asks for the token that names the message broker; back in the room, the player takes the
 * room's info as the server gives it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void leave() {
        LiveTab.close();
    }

    private static boolean asked(String path) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void theRoomShowsItsTitleAndJoinsItsChat() throws Exception {
        FirstStart.pass();
        android.content.Intent open = new android.content.Intent()
                .putExtra(ChatRoomActivity.EXTRA_ROOM_ID, "2001");
        ChatRoomActivity room = LiveTab.opened(Robolectric.buildActivity(ChatRoomActivity.class, open)).setup().get();

        long end = System.currentTimeMillis() + 10_000;
        while (!asked("/provider/chat/v1/token") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/fyt/getone") && String.valueOf(r).contains("2001")));
        TextView title = room.findViewById(R.id.tvChatRoomDetailTitle);
        assertEquals("Movie night", title.getText().toString());
        assertTrue("the chat asks for its broker's token", asked("/provider/chat/v1/token"));
    }

    @Test
    public void backInTheRoomThePlayerTakesTheRoomsInfoAgain() throws Exception {
        FirstStart.pass();
        ActivityController<ChatRoomActivity> controller = LiveTab.opened(Robolectric.buildActivity(ChatRoomActivity.class,
                new android.content.Intent().putExtra(ChatRoomActivity.EXTRA_ROOM_ID, "2001"))).setup();
        ChatPlayerModel model = ((ChatPlayerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.flChatRoomPlayer)).getPresenter().getModel();
        LiveTab.await(() -> model.getRoomInfo() != null);
        ChatRoomEntity.ChatRoomInfo.RoomInfo loaded = model.getRoomInfo();

        // the user leaves the room for another page and comes back: the player asks the room again
        controller.pause().resume();
        LiveTab.await(() -> model.getRoomInfo() != loaded);
        assertNotSame(loaded, model.getRoomInfo());
        assertEquals(2001, model.getRoomInfo().fid);
    }

    @Test
    public void aLaterPlayErrorOffersFeedbackAgain() throws Throwable {
        FirstStart.pass();
        ActivityController<ChatRoomActivity> controller = LiveTab.opened(Robolectric.buildActivity(ChatRoomActivity.class,
                new android.content.Intent().putExtra(ChatRoomActivity.EXTRA_ROOM_ID, "2001"))).setup();
        ChatPlayerLayer layer = ((ChatPlayerFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.flChatRoomPlayer)).getPlayerLayer();
        android.content.res.Resources res = controller.get().getResources();

        // offline: the not-connected error has no feedback button
        layer.showErrorView(new PlayerShowErrorViewEvent(0, res.getString(R.string.player_network_not_connected), "1.101"));
        View feedback = layer.findViewById(com.cyvenor.live.R.id.tvButton);
        assertEquals(View.GONE, feedback.getVisibility());
        // back online, the room's sources come empty: that error can be reported again
        layer.showErrorView(new PlayerShowErrorViewEvent(1, res.getString(R.string.player_request_formatexception), "1.105.200"));
        assertEquals(View.VISIBLE, feedback.getVisibility());
    }
}
