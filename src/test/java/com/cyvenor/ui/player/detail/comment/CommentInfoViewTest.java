package com.cyvenor.ui.player.detail.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.bean.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A comment's replies page on the player page: closed, it hands the comment's first two replies
 * back to the comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentInfoViewTest {

    @Test
    public void closedWithTwoRepliesItHandsBackBoth() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        // the avatars are Fresco views, which the app's start sets up (ImageLoader.init)
        Fresco.initialize(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentInfoView view = new CommentInfoView(activity, 1, null);
        // as the page holds them once loaded: the comment, then its replies
        view.topComments.add(comment(1, "The ending was a surprise"));
        view.topComments.add(comment(2, "Agreed"));
        view.topComments.add(comment(3, "Not to me"));
        final List<CommentEntity.Data.Comment.Reply> handed = new ArrayList<>();
        view.setCallback(new CommentInfoView.Callback2() {
            @Override
            public void onRepliesChanged(CommentEntity.Data.Comment data, List<CommentEntity.Data.Comment.Reply> replyList) {
                handed.addAll(replyList);
            }

            @Override
            public void delete(CommentEntity.Data.Comment comment) {
            }

            @Override
            public void dispatchTouch() {
            }
        });

        view.findViewById(com.rallerel.imgo.activity.R.id.rlClose).performClick();

        assertEquals(2, handed.size());
        assertEquals("Agreed", handed.get(0).content);
        assertEquals("Not to me", handed.get(1).content);
    }

    private static CommentEntity.Data.Comment comment(long id, String content) {
        CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
        comment.commentId = id;
        comment.content = content;
        return comment;
    }
}
