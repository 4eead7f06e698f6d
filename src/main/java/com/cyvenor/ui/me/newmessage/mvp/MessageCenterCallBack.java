/*
 * Network callbacks for a message-center presenter that pass each finished request back to it as
 * an Android Message. Each callback holds the presenter through ReferenceHttpCallback. When finish
 * runs, the callback reads the presenter back, and if one is present it sends the result tagged
 * with its own code: 291, 292, 293 or 294. The two list callbacks wrap the result in an object
 * that also carries the refresh flag they were built with. The comment-list wrapper also holds the
 * IDs of comments cached for the current user.
 */
package com.cyvenor.ui.me.newmessage.mvp;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.CacheManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCentergetNotifyEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageCenterCallBack{

    public static class MessageCenterGetMessageCallback extends ReferenceHttpCallback<MessageCenterNewMessageEntity, MessageCenterNewPresenter> {

        public MessageCenterGetMessageCallback(@Nullable MessageCenterNewPresenter reference) {
            super(reference);
        }

        @Override
        @WithTryCatchRuntime
        public void finish(@NonNull Result<MessageCenterNewMessageEntity> result) {
            // If getReferenceObj returns null, finish does nothing and the result is dropped
            // without any message.
            MessageCenterNewPresenter presenter = getReferenceObj();
            if (presenter != null) {
                // The presenter tells results apart only by this code, and each callback here uses
                // a different one, so a changed code must match the presenter's handling.
                Message msg = presenter.obtainMessage(291);
                msg.obj = result;
                presenter.sendMessage(msg);
            }
        }
    }

    //通知
    public static class MessageCenterGetNotifyCallbace extends ReferenceHttpCallback <MessageCentergetNotifyEntity, MessageCenterNewPresenter> {
        public MessageCenterGetNotifyCallbace(@Nullable MessageCenterNewPresenter reference) {
            super(reference);
        }

        @Override
        @WithTryCatchRuntime
        public void finish(@NonNull Result<MessageCentergetNotifyEntity> result) {
            MessageCenterNewPresenter presenter = getReferenceObj();
            if (presenter != null) {
                // Plain results, like the one at code 291, go out as the raw Result object rather
                // than a wrapper.
                Message msg = presenter.obtainMessage(294);
                msg.obj = result;
                presenter.sendMessage(msg);
            }
        }
    }

    //评论
    public static class MessageCenterGetListCommentOrPraiseCallback extends ReferenceHttpCallback<MessageCenterCommentListEntity, MessageCenterNewPresenter> {
        /**
         * The flag is fixed when the callback is built and copied into the wrapper in finish, so
         * the handler knows which kind of request produced this result.
         */
        public boolean isRefresh;

        public MessageCenterGetListCommentOrPraiseCallback(@Nullable MessageCenterNewPresenter reference, boolean isRefresh) {
            super(reference);
            this.isRefresh = isRefresh;
        }

        @Override
        @WithTryCatchRuntime
        public void finish(@NonNull Result<MessageCenterCommentListEntity> result) {
            MessageCenterNewPresenter presenter = getReferenceObj();
            if (presenter != null) {
                // The IDs come from the local cache for the logged-in user's uuid. The set removes
                // duplicate IDs and stays empty when the cache returns null.
                Set<String> commentIds = new HashSet<>();
                List<CommentUpInfo> commentUpInfoList = CacheManager.getManager(ImgoApplication.getContext()).getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid);
                if (commentUpInfoList != null) {
                    for (int i = 0; i < commentUpInfoList.size(); i++) {
                        commentIds.add(commentUpInfoList.get(i).getCommentId());
                    }
                }
                // A Message carries a single obj, so the result, the refresh flag and the ID set
                // are bundled into one wrapper.
                CommentListResultWrapper commentListResultWrapper = new CommentListResultWrapper(result);
                commentListResultWrapper.isRefresh = isRefresh;
                commentListResultWrapper.commentIds = commentIds;

                Message msg = presenter.obtainMessage(292);
                msg.obj = commentListResultWrapper;
                presenter.sendMessage(msg);
            }
        }
    }

    /**
     * The fields are package-private and are filled by the callback after construction, so a
     * wrapper built elsewhere has isRefresh false and commentIds null.
     */
    public static class CommentListResultWrapper extends ReferenceHttpCallback.ResultWrapper<MessageCenterCommentListEntity> {
        boolean isRefresh;
        Set<String> commentIds;

        public CommentListResultWrapper(@Nullable ReferenceHttpCallback.Result<MessageCenterCommentListEntity> result) {
            super(result);
        }
    }

    public static class MessageCenterGetListFantuanCallback extends ReferenceHttpCallback<MessageCenterFanTuanEntity, MessageCenterNewPresenter> {
        public boolean isRefresh;

        public MessageCenterGetListFantuanCallback(@Nullable MessageCenterNewPresenter reference, boolean isRefresh) {
            super(reference);
            this.isRefresh = isRefresh;
        }

        @Override
        @WithTryCatchRuntime
        public void finish(@NonNull Result<MessageCenterFanTuanEntity> result) {
            MessageCenterNewPresenter presenter = getReferenceObj();
            if (presenter != null) {
                // Same path as the comment list but with no cached ID set: only the refresh flag
                // travels with the result.
                FanTuanResultWrapper fanTuanResultWrapper = new FanTuanResultWrapper(result);
                fanTuanResultWrapper.isRefresh = isRefresh;

                Message msg = presenter.obtainMessage(293);
                msg.obj = fanTuanResultWrapper;
                presenter.sendMessage(msg);
            }
        }
    }

    public static class FanTuanResultWrapper extends ReferenceHttpCallback.ResultWrapper<MessageCenterFanTuanEntity> {
        boolean isRefresh;

        public FanTuanResultWrapper(@Nullable ReferenceHttpCallback.Result<MessageCenterFanTuanEntity> result) {
            super(result);
        }
    }
}
