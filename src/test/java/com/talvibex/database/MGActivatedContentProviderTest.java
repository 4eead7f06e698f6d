package com.talvibex.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The activation provider answers a query even before any component has written the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MGActivatedContentProviderTest {

    @Test
    public void queryOnAFreshDatabaseGivesAnEmptyCursor() {
        MGActivatedContentProvider provider = Robolectric.setupContentProvider(MGActivatedContentProvider.class);
        Cursor c = provider.query(Uri.parse("content://com.cyvenor.mg_sdk_activated/mg_sdk_activated"),
                null, "app1", null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
