package com.cyvenor.ui.liveroom.detail.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostPresenter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.rallerel.player.bean.CommentEntity;

/**
 * The video live room's host comments: the audio room's presenter (AudioLiveHostPresenter), with
 * what the live room's screens keep on it and the names they load and delete with.
 */
public class LiveHostPresenter extends AudioLiveHostPresenter {

    /** The viewer is the room's host (who may answer and pin comments). */
    public boolean isHostOnline;
    /** The comment just sent, until the reply list reloads. */
    @Nullable
    public CommentEntity.Data.Comment pendingComment;

    public LiveHostPresenter(@NonNull RecordingView view) {
        super(view);
    }

    /** refresh: the first page again; else the next page. */
    public void requestCommentList(boolean refresh, @Nullable MGRecyclerView list) {
        if (refresh) {
            refreshComment();
        } else {
            requestMoreComment();
        }
    }

    /** The comment detail's pull: its replies again. */
    public void pullDownRefresh() {
        refreshReply();
    }

    public void deleteComment(@Nullable CommentEntity.Data.Comment comment) {
        requestCommentDelete(comment);
    }

    /** Deletes the comment of a list row. */
    public void requestCommentDelete(int position, @Nullable CommentEntity.Data.Comment comment) {
        requestCommentDelete(comment);
    }
}
