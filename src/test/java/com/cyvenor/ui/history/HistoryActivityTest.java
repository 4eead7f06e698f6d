package com.cyvenor.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.database.CacheManager;
import com.cyvenor.database.dao.DaoSession;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;

import java.io.File;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Watch history for a guest: what was played on this phone is listed under its day, and in edit
 * mode "select all" and delete remove it from the phone and leave the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @After
    public void forgetTheDatabase() {
        DaoSession session = ReflectionHelpers.getStaticField(ImgoApplication.class, "sDaoSession");
        if (session != null) {
            session.getDatabase().close();
        }
        ReflectionHelpers.setStaticField(ImgoApplication.class, "sDaoSession", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "sManager", null);
    }

    @Test
    public void whatWasPlayedBeforeAnUpdateIsStillListed() {
        FirstStart.pass();
        // the phone keeps the database of an app at schema version 2
        forgetTheDatabase();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("ImgoDB");
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE PLAY_RECORD_DB (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT,"
                + " CREATE_TIME INTEGER, VIDEO_ID INTEGER, TIME INTEGER, WATCH_TIME INTEGER, RECORD_TIME INTEGER)");
        old.execSQL("CREATE TABLE DOWNLOAD_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, VIDEO_ID INTEGER, IMAGE TEXT,"
                + " NAME TEXT, URL TEXT, VIDEO_URL TEXT, FILE_PATH TEXT, COMPLETE_SIZE LONG, TOTAL_SIZE LONG,"
                + " STATUS INTEGER, OPERATE_TIME INTEGER, SPEED INTEGER)");
        old.execSQL("INSERT INTO PLAY_RECORD_DB (TITLE, CREATE_TIME, VIDEO_ID, TIME, WATCH_TIME, RECORD_TIME)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"Episode 2", System.currentTimeMillis(), 4202, 60, 30, 30});
        old.setVersion(2);
        old.close();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MGRecyclerView list = history.findViewById(R.id.rvHistory);
        OnScreen.assertLaidOut(list);
        ChannelManageActivityTest.layOut(list);
        assertEquals("today's title and the episode", 2, list.getChildCount());
    }

    @Test
    public void yesterdaysPlayIsListedUnderThisWeekAfterTheClocksGoForward() {
        TimeZone zone = TimeZone.getDefault();
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar later = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        later.add(Calendar.DAY_OF_MONTH, 60);
        // the clocks went forward an hour at 01:00 yesterday
        TimeZone.setDefault(new SimpleTimeZone(0, "Summer", yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH), 0,
                3600000, later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH), 0, 3600000, 3600000));
        try {
            FirstStart.pass();
            Calendar noon = Calendar.getInstance();
            noon.add(Calendar.DAY_OF_MONTH, -1);
            noon.set(Calendar.HOUR_OF_DAY, 12);
            ContentValues played = new ContentValues();
            played.put("VID", 4203);
            played.put("VNAME", "Episode 3");
            played.put("WATCH_TIME", 30);
            played.put("DURATION", 60);
            played.put("UPDATE_TIME", noon.getTimeInMillis());
            ImgoApplication.getDaoSession().getDatabase().insert("PLAY_RECORD_DB", null, played);

            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            MGRecyclerView list = history.findViewById(R.id.rvHistory);
            OnScreen.assertLaidOut(list);
            ChannelManageActivityTest.layOut(list);
            TextView title = list.getChildAt(0).findViewById(R.id.tvTitlelump);
            assertEquals("本周", title.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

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

    @Test
    public void whatIsPlayedAfterAnEmptyVisitIsListedOnReturn() {
        FirstStart.pass();
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryActivity history = controller.get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.llEmptyHistoryView).getVisibility());

        // the guest leaves to play something and comes back
        controller.pause().stop();
        ContentValues played = new ContentValues();
        played.put("VID", 4204);
        played.put("VNAME", "Episode 4");
        played.put("WATCH_TIME", 30);
        played.put("DURATION", 60);
        played.put("UPDATE_TIME", System.currentTimeMillis());
        ImgoApplication.getDaoSession().getDatabase().insert("PLAY_RECORD_DB", null, played);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, history.findViewById(R.id.llEmptyHistoryView).getVisibility());
        MGRecyclerView list = history.findViewById(R.id.rvHistory);
        assertEquals(View.VISIBLE, list.getVisibility());
        OnScreen.assertLaidOut(list);
        ChannelManageActivityTest.layOut(list);
        assertEquals("today's title and the episode", 2, list.getChildCount());
    }
}
