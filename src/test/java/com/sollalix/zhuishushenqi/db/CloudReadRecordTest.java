package com.sollalix.zhuishushenqi.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comic reader's place in a monthly-pass book: saved per book, the latest save standing, and
 * found again when the book is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudReadRecordTest {

    @Test
    public void readPlaceIsKeptPerBook() {
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(CloudReadRecord.class).create());

        CloudReadRecord.create("b1", "toc1", "zhuishuvip", "Chapter 1", 1, 0, "");
        CloudReadRecord.create("b1", "toc1", "zhuishuvip", "Chapter 3", 3, 120, "");
        CloudReadRecord.create("b2", "toc2", "zhuishuvip", "Chapter 9", 9, 0, "");

        CloudReadRecord record = CloudReadRecord.get("b1");
        assertEquals("Chapter 3 3 120", record.getReadTitle() + " " + record.getBookOrder() + " " + record.getWordIndex());
        CloudReadRecord.deleteByBookId("b1");
        assertNull(CloudReadRecord.get("b1"));
        assertEquals(9, CloudReadRecord.get("b2").getBookOrder());
    }
}
