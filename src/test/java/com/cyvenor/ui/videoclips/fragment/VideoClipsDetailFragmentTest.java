package com.cyvenor.ui.videoclips.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.videoclips.bean.VideoClipsCommentBean;
import com.rallerel.imgo.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video detail list under the player: its comment block takes the first comment page
 * and the pages after it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsDetailFragmentTest {

    @Before
    public void setUp() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LiveTab.close();
    }

    @Test
    public void commentPagesKeepTheHotCommentsAndAppendPagesWithoutThem() {
        FragmentActivity activity = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        VideoClipsDetailFragment fragment = new VideoClipsDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // a first page with hot comments only, then a page of normal comments only
        VideoClipsCommentEntity.DataBean first = new VideoClipsCommentEntity.DataBean();
        first.topComments = comments("hot");
        fragment.setCommentData(first);
        VideoClipsCommentEntity.DataBean next = new VideoClipsCommentEntity.DataBean();
        next.commentList = comments("second page");
        fragment.appendCommentData(next);
        shadowOf(Looper.getMainLooper()).idle();

        VideoClipsCommentEntity.DataBean shown = ((VideoClipsCommentBean) fragment.dataList.get(2)).dataBean;
        assertEquals(1, shown.topComments.size());
        assertEquals("hot", shown.topComments.get(0).content);
        assertEquals(1, shown.commentList.size());
        assertEquals("second page", shown.commentList.get(0).content);
    }

    private static List<CommentListBean> comments(String content) {
        CommentListBean comment = new CommentListBean();
        comment.commentId = content;
        comment.content = content;
        comment.commentBy = "Ann";
        List<CommentListBean> list = new ArrayList<>();
        list.add(comment);
        return list;
    }
}
