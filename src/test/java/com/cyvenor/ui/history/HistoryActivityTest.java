package com.cyvenor.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Watch history for a guest: what was played on this phone is listed under its day, and in edit
 * mode "select all" and delete remove it from the phone and leave the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void aGuestSeesAndDeletesWhatWasPlayedHere() {
        FirstStart.pass();
        ContentValues played = new ContentValues();
        played.put("VID", 4201);
        played.put("VNAME", "Episode 1");
        played.put("WATCH_TIME", 30);
        played.put("DURATION", 60);
        played.put("UPDATE_TIME", System.currentTimeMillis());
        ImgoApplication.getDaoSession().getDatabase().insert("PLAY_RECORD_DB", null, played);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MGRecyclerView list = history.findViewById(R.id.rvHistory);
        OnScreen.assertLaidOut(list);
        ChannelManageActivityTest.layOut(list);
        assertEquals("today's title and the episode", 2, list.getChildCount());

        CustomizeTitleBar bar = history.findViewById(R.id.titleBar);
        bar.getComponentView(CustomizeTitleBar.ComponentId.COMPONENT_RIGHT_ICON).performClick();
        history.findViewById(R.id.btnSelecteAll).performClick();
        // the buttons take one tap a frame
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, history.findViewById(R.id.llEmptyHistoryView).getVisibility());
        try (Cursor left = ImgoApplication.getDaoSession().getDatabase()
                .rawQuery("SELECT COUNT(*) FROM PLAY_RECORD_DB WHERE VID = 4201", null)) {
            left.moveToFirst();
            assertEquals(0, left.getInt(0));
        }
    }
}
