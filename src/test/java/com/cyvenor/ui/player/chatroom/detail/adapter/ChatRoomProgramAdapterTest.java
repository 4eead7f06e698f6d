package com.cyvenor.ui.player.chatroom.detail.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat room's programme list: each programme shows its title and length, and only the one on
 * air carries the playing mark.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomProgramAdapterTest {

    @Test
    public void programmeOnAirCarriesThePlayingMark() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        List<ChatRoomVideoInfo> programmes = new ArrayList<>();
        programmes.add(programme("Opening", 90, -1));
        programmes.add(programme("Main show", 3725, 1));

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(new ChatRoomProgramAdapter(app, programmes));
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);

        View ended = listView.getChildAt(0);
        View onAir = listView.getChildAt(1);
        assertEquals("Opening", text(ended, R.id.tvChatRoomProgramTitle));
        assertEquals("01:30", text(ended, R.id.tvChatRoomProgramDuration));
        assertEquals(View.GONE, ended.findViewById(R.id.ivChatRoomProgramPlaying).getVisibility());
        assertEquals("Main show", text(onAir, R.id.tvChatRoomProgramTitle));
        assertEquals("62:05", text(onAir, R.id.tvChatRoomProgramDuration));
        assertEquals(View.VISIBLE, onAir.findViewById(R.id.ivChatRoomProgramPlaying).getVisibility());
    }

    private static ChatRoomVideoInfo programme(String title, int seconds, int status) {
        ChatRoomVideoInfo info = new ChatRoomVideoInfo();
        info.title = title;
        info.duration = seconds;
        info.status = status;
        info.ptime = "2026-01-01 20:00:00";
        return info;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
