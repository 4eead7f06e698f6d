package com.cyvenor.ui.audioroom.detail.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.player.bean.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio room's hosts tab: a host's text comment shows the host, the text and the praise count,
 * and a tap on its praise button tells the page which comment to praise.
 */
@RunWith(RobolectricTestRunner.class)
public class HostCommentListAdapterTest {

    @Test
    public void hostCommentShowsAndPraiseTapNamesIt() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
        comment.type = 0;
        comment.content = "welcome to the room";
        comment.praiseNum = "12";
        comment.user = new CommentEntity.Data.Comment.User();
        comment.user.nickName = "host";
        List<CommentEntity.Data.Comment> comments = new ArrayList<>();
        comments.add(comment);
        final List<String> clicks = new ArrayList<>();
        HostCommentListAdapter adapter = new HostCommentListAdapter(app, comments);
        adapter.setItemClickListener(new HostCommentListAdapter.ItemClickListener() {
            @Override
            public void onItemLongClick(int kind, CommonViewHolder holder, int position, CommentEntity.Data.Comment c, int index) {
            }

            @Override
            public void onItemClick(int kind, CommonViewHolder holder, int position, CommentEntity.Data.Comment c, int index) {
                clicks.add(kind + " " + position + " " + c.content);
            }
        });

        RecyclerView listView = new RecyclerView(app);
        listView.setLayoutManager(new LinearLayoutManager(app));
        listView.setAdapter(adapter);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);

        View row = listView.getChildAt(0);
        assertEquals("host", ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("welcome to the room", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tvPraiseNum)).getText().toString());
        row.findViewById(R.id.rlPraise).performClick();
        assertEquals("[" + HostCommentListAdapter.ItemKind.PRAISE + " 0 welcome to the room]", clicks.toString());
    }
}
