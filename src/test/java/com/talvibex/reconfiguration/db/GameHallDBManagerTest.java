package com.talvibex.reconfiguration.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.entity.msg.MessageItemEntity;
import com.talvibex.reconfiguration.entity.search.SearchRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game hall's database: liked comments and read messages are stored per id and marked on the
 * lists that the screens show, and a schema upgrade keeps the stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHallDBManagerTest {

    @Test
    public void likedCommentsAreMarkedOnTheListAndUnliked() {
        Context context = RuntimeEnvironment.getApplication();
        LikeCommentHelper.like(context, "u1", "11");
        LikeCommentHelper.like(context, "u1", "11");
        LikeCommentHelper.like(context, "", "12");
        assertEquals(1, GameHallDBManager.getInstance(context).getLikeCommentEntityDao().count());

        Comment liked = new Comment();
        liked.commentId = 11;
        Comment other = new Comment();
        other.commentId = 12;
        LikeCommentHelper.wrapper(context, new ArrayList<>(Arrays.asList(liked, other)), "u1");
        assertTrue(liked.likeStatus);
        assertFalse(other.likeStatus);
        assertFalse(LikeCommentHelper.isLike(context, "u2", "11"));

        LikeCommentHelper.unLike(context, "u1", "11");
        assertFalse(LikeCommentHelper.isLike(context, "u1", "11"));
    }

    @Test
    public void readMessagesAreMarkedOnTheList() {
        Context context = RuntimeEnvironment.getApplication();
        ReadedMessageHelper.readed(context, "m1");
        MessageItemEntity read = new MessageItemEntity();
        read.setId("m1");
        MessageItemEntity unread = new MessageItemEntity();
        unread.setId("m2");
        List<MessageItemEntity> list = ReadedMessageHelper.wrapper(context, Arrays.asList(read, unread));
        assertTrue(list.get(0).isReaded());
        assertFalse(list.get(1).isReaded());
    }

    @Test
    public void upgradeKeepsStoredRows() {
        GHSQLiteOpenHelper helper = new GHSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "upgrade-test", null);
        Database db = helper.getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        SearchRecord record = new SearchRecord();
        record.setSearchRecord("tetris");
        session.getSearchRecordDao().insert(record);

        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION - 1, DaoMaster.SCHEMA_VERSION);

        List<SearchRecord> kept = new DaoMaster(db).newSession().getSearchRecordDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("tetris", kept.get(0).getSearchRecord());
    }
}
