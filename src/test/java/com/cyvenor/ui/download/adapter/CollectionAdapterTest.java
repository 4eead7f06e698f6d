package com.cyvenor.ui.download.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.download.bean.Collection;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline centre's list of downloaded videos: a watched episode shows how far it was watched
 * (time and percent), an unwatched one says so and carries the new-dot.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionAdapterTest {

    @Test
    public void watchedEpisodeShowsProgressAndUnwatchedOneIsMarkedNew() {
        // the app's start hands its context to BaseApplication (the list inflates its rows with it)
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Collection> rows = new ArrayList<>();
        rows.add(episode(7, "Episode 7", 2048L));
        rows.add(episode(8, "Episode 8", 4096L));
        Map<Integer, PlayRecordEntityDB> records = new HashMap<>();
        PlayRecordEntityDB record = new PlayRecordEntityDB();
        record.setWatchTime(300);
        record.setDuration(1200);
        records.put(7, record);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CollectionAdapter(activity, rows, records, false, new SparseBooleanArray()));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View watched = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Episode 7", text(watched, R.id.txtVideoFname));
        assertEquals(StorageUtil.formatSize(2048L) + activity.getString(R.string.watch_to_time, DateUtil.formatTimeNew(300), 25),
                text(watched, R.id.txtVideoSize));
        assertNull(((TextView) watched.findViewById(R.id.txtVideoFname)).getCompoundDrawables()[2]);

        // a row fills the list, so the second one is laid out after scrolling to it
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View unwatched = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(StorageUtil.formatSize(4096L) + activity.getString(R.string.not_watch), text(unwatched, R.id.txtVideoSize));
        assertNotNull(((TextView) unwatched.findViewById(R.id.txtVideoFname)).getCompoundDrawables()[2]);
    }

    private static Collection episode(int videoId, String name, long size) {
        DownloadInfo info = new DownloadInfo();
        info.videoId = videoId;
        info.name = name;
        info.totalSize = size;
        Collection collection = new Collection();
        collection.single = new DownloadModel(info);
        return collection;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
