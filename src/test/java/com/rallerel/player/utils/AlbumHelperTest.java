package com.rallerel.player.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A saved picture is registered with the gallery, whose added and modified dates are in seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumHelperTest {

    @Test
    public void savedPictureIsDatedInSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "shot.png");
        picture.createNewFile();
        AlbumHelper.insertImageToMediaStore(app, picture.getPath(), 1700000000000L);
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Long.valueOf(1700000000L), values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        assertEquals(Long.valueOf(1700000000L), values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED));
    }
}
