/*
 * Opens the video a comment belongs to. It records a play-view stats event tagged "评论", launches
 * VideoPlayerActivity with the comment's videoId, then sets the adapter's clicked flag to true.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.StatsEvents;

class CommentClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentsData.CommentInfo info;

    CommentClickListener(CommentAdapter adapter, CommentsData.CommentInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        StatsEvents.trackPlayView(adapter.context, "评论");
        VideoPlayerActivity.launch(
                adapter.context,
                info.videoId);
        adapter.setClicked(true);
    }
}
