package com.rallerel.imgo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDBDao;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.database.dao3.VideoCollectDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's database through MGDBManager: favourites (video collects) and fantuan drafts are
 * stored, found by their columns and removed, and a draft's topics come back whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MGDBManagerTest {

    @Test
    public void collectsAreStoredFoundByColumnsAndRemoved() {
        MGDBManager db = MGDBManager.getInstance(RuntimeEnvironment.getApplication());
        VideoCollectDao dao = db.getVideoCollectDao();
        dao.insert(new VideoCollect(null, "pl1", "20260101", 1, 2, "v1"));
        dao.insert(new VideoCollect(null, "pl1", "20260102", 1, 3, "v2"));
        dao.insert(new VideoCollect(null, "pl2", "20260103", null, null, "v3"));

        List<VideoCollect> inPlaylist = dao.queryBuilder().where(VideoCollectDao.Properties.Pid.eq("pl1"),
                VideoCollectDao.Properties.VType.eq(3)).list();
        assertEquals(1, inPlaylist.size());
        assertEquals("v2", inPlaylist.get(0).vid);
        assertNotNull(inPlaylist.get(0).id);

        List<VideoCollect> newestFirst = dao.queryBuilder().orderDesc(VideoCollectDao.Properties.CreateTime).list();
        assertEquals("v3", newestFirst.get(0).vid);
        assertEquals(null, newestFirst.get(0).vType);

        dao.deleteInTx(inPlaylist);
        assertEquals(2, dao.count());
    }

    @Test
    public void draftKeepsItsTopics() {
        MGDBManager db = MGDBManager.getInstance(RuntimeEnvironment.getApplication());
        FantuanCaogaoDataDB.FantuanDescription desc = new FantuanCaogaoDataDB.FantuanDescription();
        desc.mContent = "hello #topic#";
        FantuanCaogaoDataDB.FantuanDescription.InnerKeyword keyword = new FantuanCaogaoDataDB.FantuanDescription.InnerKeyword();
        keyword.mKeyword = "#topic#";
        keyword.mStartOffset = 6;
        desc.mKeywordList = new ArrayList<>();
        desc.mKeywordList.add(keyword);
        db.getFantuanCaogaoDataDBDao().insertOrReplace(new FantuanCaogaoDataDB(null, "u1", 5L, "t", "", 1,
                "/a.jpg", "fan", "f1", 42, desc));

        List<FantuanCaogaoDataDB> drafts = db.getFantuanCaogaoDataDBDao().queryBuilder()
                .where(FantuanCaogaoDataDBDao.Properties.Uuid.eq("u1")).list();
        assertEquals(1, drafts.size());
        FantuanCaogaoDataDB draft = drafts.get(0);
        assertEquals(42, draft.getUniqueid());
        assertEquals("hello #topic#", draft.getFantuandesc().mContent);
        assertEquals(6, draft.getFantuandesc().mKeywordList.get(0).mStartOffset);
        assertTrue(db.getFantuanCaogaoDataDBDao().queryBuilder()
                .where(FantuanCaogaoDataDBDao.Properties.Uuid.eq("u2")).list().isEmpty());
    }
}
