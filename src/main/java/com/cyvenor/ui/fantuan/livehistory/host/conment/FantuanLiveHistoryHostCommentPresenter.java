package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostPresenter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveHostView;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;

/**
 * The host comments of a live replay: the live rooms' host comment presenter
 * (AudioLiveHostPresenter: list, replies, likes, delete, report) on a replay's activity id, without
 * voice recording, plus the reply a viewer sends to a comment.
 */
public class FantuanLiveHistoryHostCommentPresenter extends AudioLiveHostPresenter {

    /** The host tab of the replay (its brief), as the list screen got it. */
    public LiveConfigEntity.TabsBean liveTab;
    /** The comment whose replies are shown; refreshReply loads its replies. */
    public CommentEntity.Data.Comment parentComment;

    @Nullable
    private HostCommentView hostView;

    public FantuanLiveHistoryHostCommentPresenter(@NonNull HostCommentView view) {
        super(new ViewAdapter(view));
        hostView = view;
    }

    @Override
    public void refreshReply() {
        if (parentComment != null) {
            mCommentId = parentComment.commentId;
        }
        super.refreshReply();
    }

    /** Sends content as a reply to the comment commentId (by nickName); the list reloads after. */
    public void sendComment(final String content, String commentId, String nickName) {
        if (getTaskStarter() == null || TextUtils.isEmpty(content)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "liveshow");
        params.put("subjectId", mActivityId);
        params.put("commentId", commentId);
        params.put("content", content);
        getTaskStarter().setShowLoading(true).startTask("https://comment.videoapp.example/v2/comment/add", params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity result) {
            }

            @Override
            public void success(EmptyEntity data) {
                if (hostView != null) {
                    hostView.onCommentChanged(null);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        hostView = null;
        super.onDestroy();
    }

    /** Hands the live rooms' host view calls to the replay's screen; it records no voice. */
    static final class ViewAdapter implements AudioLiveHostView {
        private final HostCommentView view;

        ViewAdapter(HostCommentView view) {
            this.view = view;
        }

        @Override
        public Activity getHostActivity() {
            return view.getHostActivity();
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void hideLoading() {
            view.hideLoading();
        }

        @Override
        public void showEmptyView() {
            view.showEmptyView();
        }

        @Override
        public void refreshComplete() {
            view.refreshComplete();
        }

        @Override
        public void updateCommentList() {
            view.updateCommentList();
        }

        @Override
        public void showRecording() {
        }

        @Override
        public void updateRecordAnim() {
        }

        @Override
        public void showRecordTip() {
        }

        @Override
        public void showRecordCancelTip() {
        }

        @Override
        public void showRecordMaxDuration() {
        }

        @Override
        public void finishRecording() {
        }

        @Override
        public void cancelRecording() {
        }

        @Override
        public void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment) {
        }

        @Override
        public void showDeleteConfirmDialog(int position, @NonNull CommentEntity.Data.Comment comment) {
        }

        @Override
        public void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment) {
        }
    }
}
