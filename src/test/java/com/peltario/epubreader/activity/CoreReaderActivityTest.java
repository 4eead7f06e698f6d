package com.peltario.epubreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.ui.download.OfflineCenterActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.peltario.epubreader.R;
import com.rallerel.imgo.activity.FirstStart;
import com.sdk.EpubReaderTest;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * An EPUB book on the reader's shelf, whose file is on this machine: its tap on the shelf of the
 * reader's home (opened from the offline centre) opens the EPUB reader, which shows the book's
 * first page, turns to the next on a tap at the right and closes on the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreReaderActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the reader's database is kept for all the tests of a run
        BookReadRecord.deleteAndSync("e1");
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aShelvedEpubBookOpensAndTurnsItsPages() throws Exception {
        FirstStart.pass();
        OfflineCenterActivityTest.openCenter().findViewById(com.rallerel.imgo.activity.R.id.offlineBooks).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the book e1 (contentType "epub") on the shelf as the book page's add button puts it, and its
        // file where the reader takes it
        BookReadRecord.create(ApiClient.getApi().getBookInfo("e1"));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/e1/e1.epub");
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        EpubReaderTest.writeEpub(file);
        HomeActivity home = LiveTab.opened(Robolectric.buildActivity(HomeActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView shelf = (ListView) home.getSupportFragmentManager().findFragmentByTag("homeTag0").getView();
        int item = 0;
        while (!"Fox Book".equals(shelf.getItemAtPosition(item))) {
            item++;
        }
        shelf.performItemClick(null, item, item);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoreReaderActivity.class.getName(), next.getComponent().getClassName());

        CoreReaderActivity reader = LiveTab.opened(Robolectric.buildActivity(CoreReaderActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = reader.findViewById(R.id.innerView);
        TextView pageNum = reader.findViewById(R.id.tv_pageNum);
        String first = page.getText().toString();
        assertTrue(first, first.startsWith("Chapter One"));
        assertTrue(page.getTextSize() > 0);
        int total = Integer.parseInt(pageNum.getText().toString().split("/")[1]);
        assertTrue("pages: " + total, total > 2);

        View bookView = reader.findViewById(R.id.bookView);
        EpubReaderTest.tap(bookView, reader.getResources().getDisplayMetrics().widthPixels * 0.9f, 100);
        assertEquals("2/" + total, pageNum.getText().toString());
        String second = page.getText().toString();
        assertNotEquals(first, second);
        assertTrue(second, second.contains("Chapter One, paragraph"));

        // the back key leaves the reader
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
    }
}
