package com.cyvenor.live.publisher.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.cyvenor.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the video of a star feed post: the device's videos up to 20 minutes are listed, one
 * shorter than 8 seconds is refused, and a fitting one is handed back by its path.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChooserActivityTest {

    /** The device's videos as MediaStore answers them: id, path, duration (ms), size (bytes). */
    public static final class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/short.mp4", 5000L, 800000L});
            cursor.addRow(new Object[]{2, "/sdcard/DCIM/stage.mp4", 60000L, 9000000L});
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/concert.mp4", 1800000L, 90000000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFittingVideoIsHandedBackByItsPath() throws InterruptedException {
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        VideoChooserActivity activity = Robolectric.buildActivity(VideoChooserActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.publisher_videochooser_gridview);
        // The list is queried on the choosers' work thread and shown from the main thread.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        assertFalse(activity.isFinishing());

        grid.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/stage.mp4", shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}
