package com.cyvenor.ui.player.chatroom.detail.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat room's messages over the full-screen player: the room's notice shows as it is, a star's
 * message reads "name：text", and a tap on a voice message asks the page to play its clip.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMsgFullScreenAdapterTest {

    @Test
    public void noticeAndStarMessageShowAndVoiceTapPlays() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        MsgList list = new MsgList();
        list.addMsg(message(401, 0, "", "welcome"));
        list.addMsg(message(0, 1, "star", "hi all"));
        MsgList.MsgInfo voice = message(1, 0, "fan", "clip");
        voice.duration = 4;
        list.addMsg(voice);
        final List<MsgList.MsgInfo> played = new ArrayList<>();
        ChatRoomMsgFullScreenAdapter adapter = new ChatRoomMsgFullScreenAdapter(app, list, new ChatRoomMsgAdapter.OnMsgActionListener() {
            @Override
            public void playAudio(MsgList.MsgInfo msgInfo) {
                played.add(msgInfo);
            }
        });

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(adapter);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1920, 1080);

        assertEquals("welcome", ((TextView) listView.getChildAt(0).findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("star：hi all", ((TextView) listView.getChildAt(1).findViewById(R.id.tvChatRoomMsgStar)).getText().toString());
        listView.getChildAt(2).findViewById(R.id.llChatRoomVoice).performClick();
        assertEquals(1, played.size());
        assertEquals(voice, played.get(0));
    }

    private static MsgList.MsgInfo message(int type, int star, String name, String content) {
        MsgList.MsgInfo info = new MsgList.MsgInfo();
        info.mt = type;
        info.s = star;
        info.n = name;
        info.c = content;
        info.uuid = "uuid-" + name;
        return info;
    }
}
