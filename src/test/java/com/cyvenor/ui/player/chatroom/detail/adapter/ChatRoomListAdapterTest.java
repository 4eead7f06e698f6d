package com.cyvenor.ui.player.chatroom.detail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat room list: the open room, when it is on air, shows the programme it plays and the
 * playing mark; a room that has not begun shows when it begins (today's rooms say so).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListAdapterTest {

    @Test
    public void openRoomShowsItsProgrammeAndALaterRoomItsStart() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        ChatRoomEntity.ChatRoomInfo.RoomInfo onAir = room(7, "Room seven", 1);
        ChatRoomVideoInfo video = new ChatRoomVideoInfo();
        video.title = "Episode one";
        onAir.vid_list = new ArrayList<>();
        onAir.vid_list.add(video);
        onAir.vid_rank = 1;
        ChatRoomEntity.ChatRoomInfo.RoomInfo later = room(8, "Room eight", 0);
        later.begin_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        List<ChatRoomEntity.ChatRoomInfo.RoomInfo> rooms = new ArrayList<>();
        rooms.add(onAir);
        rooms.add(later);

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(new ChatRoomListAdapter(app, rooms, 7));
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);

        View first = listView.getChildAt(0);
        assertEquals("Room seven", text(first, R.id.tvChatRoomListTitle));
        assertEquals("Episode one", text(first, R.id.tvChatRoomListContent));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivChatRoomListPlaying).getVisibility());
        View second = listView.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.ivChatRoomListPlaying).getVisibility());
        String start = text(second, R.id.tvChatRoomListContent);
        String today = app.getString(R.string.chat_program_today);
        String begin = app.getString(R.string.chat_program_begin);
        assertTrue(start, start.startsWith(today) && start.endsWith(begin));
    }

    private static ChatRoomEntity.ChatRoomInfo.RoomInfo room(int fid, String name, int status) {
        ChatRoomEntity.ChatRoomInfo.RoomInfo room = new ChatRoomEntity.ChatRoomInfo.RoomInfo();
        room.fid = fid;
        room.fname = name;
        room.status = status;
        return room;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
