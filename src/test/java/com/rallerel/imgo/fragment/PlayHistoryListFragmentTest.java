package com.rallerel.imgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.PlayRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old play history page, signed out: in edit mode the select-all button selects the records
 * and the delete button deletes the selected ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryListFragmentTest {

    @After
    public void closeScreens() {
        LiveTab.close();
    }

    @Test
    public void selectAllSelectsTheRecordsAndDeleteDeletesThem() {
        FirstStart.pass();
        HistoryManager.addPlayRecord(watched(1001));
        HistoryManager.addPlayRecord(watched(1002));
        PlayHistoryActivity page = LiveTab.opened(Robolectric.buildActivity(PlayHistoryActivity.class)).setup().get();
        page.findViewById(R.id.edit_btn).performClick();

        page.findViewById(R.id.select_all_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("select-all keeps the records", 2, HistoryManager.getPlayRecords().size());
        page.findViewById(R.id.delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("delete deletes the selected records", 0, HistoryManager.getPlayRecords().size());
    }

    private static PlayRecord watched(int videoId) {
        PlayRecord record = new PlayRecord(videoId);
        record.title = "Episode " + videoId;
        record.createTime = System.currentTimeMillis();
        return record;
    }
}
