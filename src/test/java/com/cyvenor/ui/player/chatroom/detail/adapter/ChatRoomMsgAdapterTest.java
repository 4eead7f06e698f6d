package com.cyvenor.ui.player.chatroom.detail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The chat room's message list: a text message shows its sender and text, and a tap on a voice
 * message asks the room page to play that message's clip.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMsgAdapterTest {

    @Test
    public void textMessageShowsAndVoiceTapPlaysItsClip() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        MsgList list = new MsgList();
        MsgList.MsgInfo text = message(0, "hello room");
        MsgList.MsgInfo voice = message(1, "clip");
        voice.duration = 3;
        list.addMsg(text);
        list.addMsg(voice);
        final List<MsgList.MsgInfo> played = new ArrayList<>();
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(app, list, new ChatRoomMsgAdapter.OnMsgActionListener() {
            @Override
            public void playAudio(MsgList.MsgInfo msgInfo) {
                played.add(msgInfo);
            }
        });

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(adapter);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);

        String shown = ((TextView) listView.getChildAt(0).findViewById(R.id.tvChatRoomMsgCommon)).getText().toString();
        assertTrue(shown, shown.contains("fan") && shown.contains("hello room"));
        listView.getChildAt(1).findViewById(R.id.llChatRoomVoice).performClick();
        assertEquals(1, played.size());
        assertEquals(voice, played.get(0));
    }

    private static MsgList.MsgInfo message(int type, String content) {
        MsgList.MsgInfo info = new MsgList.MsgInfo();
        info.mt = type;
        info.n = "fan";
        info.c = content;
        info.uuid = "fan-uuid";
        return info;
    }
}
