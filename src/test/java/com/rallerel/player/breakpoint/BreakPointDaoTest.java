package com.rallerel.player.breakpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallerel.imgo.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resume points of played videos: a saved position is found again by the video's id, a later
 * save of the same row replaces it, and a removed point is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakPointDaoTest {

    @Test
    public void savedPositionIsFoundUpdatedAndRemoved() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BreakPointDao dao = new BreakPointDao(RuntimeEnvironment.getApplication());
        dao.removeAll();

        BreakPoint first = point("v100", 65000, 1200000);
        int vid = dao.saveBreakPoint(first);
        int next = dao.saveBreakPoint(point("v200", 1000, 60000));
        assertEquals(vid + 1, next);

        BreakPoint found = dao.findByUid("v100");
        assertEquals(65000, found.getPos());
        assertEquals(1200000, found.getDuration());
        assertEquals("http://cdn.example/v100.m3u8", found.getPlayUrl());

        found.setPos(90000);
        dao.update(found);
        assertEquals(90000, dao.findByUid("v100").getPos());
        assertEquals(1000, dao.findByUid("v200").getPos());

        dao.removeBreakPoint(vid);
        assertNull(dao.findByUid("v100"));
        assertNull(dao.findById(vid));
    }

    @Test
    public void pointIsRemovedByItsVideoUid() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BreakPointDao dao = new BreakPointDao(RuntimeEnvironment.getApplication());
        dao.removeAll();
        dao.saveBreakPoint(point("v300", 5000, 60000));

        dao.removeBreakPoint("v300");

        assertNull(dao.findByUid("v300"));
    }

    private static BreakPoint point(String uid, int pos, int duration) {
        BreakPoint point = new BreakPoint();
        point.setUid(uid);
        point.setPlayUrl("http://cdn.example/" + uid + ".m3u8");
        point.setPos(pos);
        point.setDuration(duration);
        point.setDate(System.currentTimeMillis());
        return point;
    }
}
