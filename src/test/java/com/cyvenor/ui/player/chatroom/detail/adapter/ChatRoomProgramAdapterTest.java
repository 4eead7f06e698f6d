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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat room's programme list: each programme shows its title and length, and only the one on
 * air carries the playing mark. A programme's time reads "Today" only on today's date, not on the
 * same day of another year.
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

    @Test
    public void sameDayOfAnotherYearShowsItsDateNotToday() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        Calendar lastYear = Calendar.getInstance();
        int today = lastYear.get(Calendar.DAY_OF_YEAR);
        lastYear.set(Calendar.YEAR, lastYear.get(Calendar.YEAR) - 1);
        lastYear.set(Calendar.DAY_OF_YEAR, today);
        lastYear.set(Calendar.HOUR_OF_DAY, 20);
        lastYear.set(Calendar.MINUTE, 0);
        lastYear.set(Calendar.SECOND, 0);
        ChatRoomVideoInfo replay = programme("Replay", 90, 2);
        replay.ptime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastYear.getTime());
        List<ChatRoomVideoInfo> programmes = new ArrayList<>();
        programmes.add(replay);

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(new ChatRoomProgramAdapter(app, programmes));
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);

        assertEquals(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(lastYear.getTime()),
                text(listView.getChildAt(0), R.id.tvChatRoomProgramTime));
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
