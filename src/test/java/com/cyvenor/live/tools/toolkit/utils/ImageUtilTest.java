package com.cyvenor.live.tools.toolkit.utils;

import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The file path of a picture that the user picked: a Uri that gives no path gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    /** A gallery that has no picture. */
    public static class EmptyGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPictureThatNoAppAnswersForHasNoPath() {
        assertNull(ImageUtil.selectImage(RuntimeEnvironment.getApplication(),
                Uri.parse("content://no.such.gallery/images/1")));
    }

    @Test
    public void aPictureThatTheGalleryHasNoRowForHasNoPath() {
        Robolectric.buildContentProvider(EmptyGallery.class).create("empty.gallery");
        assertNull(ImageUtil.selectImage(RuntimeEnvironment.getApplication(),
                Uri.parse("content://empty.gallery/images/1")));
    }
}
