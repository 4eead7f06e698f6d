package com.cyvenor.ui.channel.immersive;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The immersive feed's comment list (ImmersiveCommentFragment). ReplyView is the list screen;
 * ReplyPresenter loads a video's comments page by page from the comment service (v4, subject type
 * "rallerel2014", as the player's comment views ask it) and sends praise, delete, report and new
 * comments there.
 */
public final class CommentPresenter {

    private CommentPresenter() {
    }

    public interface ReplyView {
        void showCommentMenu(int position, CommentEntity.Data.Comment comment);

        void showReportDialog(CommentEntity.Data.Comment comment);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showContent();

        void refreshComplete();

        /** A position outside the list redraws all of it. */
        void notifyCommentChanged(int position);

        void scrollToCommentPosition(int position);
    }

    public static class ReplyPresenter {
        static final String URL_LIST = "http://comment.service.example/v4/comment/getCommentList";
        static final String URL_UP = "http://comment.service.example/v4/comment/up";
        static final String URL_UNUP = "http://comment.service.example/v4/comment/unup";
        static final String URL_DELETE = "http://comment.service.example/v4/comment/delete";
        static final String URL_REPORT = "http://comment.service.example/v4/comment/report";
        static final String URL_REASONS = "http://comment.service.example/v4/comment/reasonList";
        static final String URL_ADD = "https://comment.service.example/v4/comment/add";
        static final String SUBJECT_TYPE = "rallerel2014";

        /** The comments the list shows (the adapter holds this same list). */
        public final List<CommentEntity.Data.Comment> mDataList = new ArrayList<>();
        public String mVideoId;
        /** The reasons a comment can be reported for; null until they are loaded. */
        public List<ComplaintChoosenEntity.Data.Choosen> complaintChoices;

        private final ReplyView view;
        private final TaskStarter taskStarter;
        /** Where the next page starts (the last answer's cursor); 0 for the first page. */
        private long cursor;
        private boolean hasNext = true;
        private boolean loading;

        public ReplyPresenter(ReplyView view) {
            this.view = view;
            TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
            this.taskStarter = new TaskStarter(ImgoApplication.getContext(), taskManager, null);
        }

        private HttpParams subjectParams() {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", SUBJECT_TYPE);
            params.put("subjectId", mVideoId);
            return params;
        }

        /** Loads the first page again; what the list held is replaced when it comes. */
        public void refreshComment() {
            requestPage(true);
        }

        /** Loads the next page, while the service says there is one. */
        public void requestMoreComment() {
            if (hasNext) {
                requestPage(false);
            }
        }

        private void requestPage(final boolean first) {
            if (loading || TextUtils.isEmpty(mVideoId)) {
                if (first) {
                    view.refreshComplete();
                }
                return;
            }
            loading = true;
            if (first && mDataList.isEmpty()) {
                view.showLoading();
            }
            HttpParams params = subjectParams();
            params.put("cursor", String.valueOf(first ? 0 : cursor));
            taskStarter.startTask(URL_LIST, params, new ImgoHttpCallBack<CommentEntity>() {
                @Override
                public void success(CommentEntity entity) {
                    List<CommentEntity.Data.Comment> page = entity == null || entity.data == null ? null : entity.data.list;
                    if (first) {
                        mDataList.clear();
                    }
                    if (page != null) {
                        mDataList.addAll(page);
                    }
                    cursor = entity == null || entity.data == null ? 0 : entity.data.cursor;
                    hasNext = entity != null && entity.data != null && entity.data.hasNext == 1 && page != null && !page.isEmpty();
                    if (mDataList.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.showContent();
                    }
                    view.notifyCommentChanged(-1);
                }

                @Override
                public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
                    super.onPostExecute(result, extra, throwable);
                    loading = false;
                    view.hideLoading();
                    view.refreshComplete();
                }
            });
        }

        public void requestComplaintChoices() {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            taskStarter.startTask(URL_REASONS, params, new ImgoHttpCallBack<ComplaintChoosenEntity>() {
                @Override
                public void success(ComplaintChoosenEntity entity) {
                    if (entity != null && entity.data != null) {
                        complaintChoices = entity.data.list;
                    }
                }
            });
        }

        /** The comment's praise state was already flipped by the list; this tells the service. */
        public void requestCommentPraise(boolean praise, CommentEntity.Data.Comment comment) {
            if (comment == null || TextUtils.isEmpty(mVideoId)) {
                return;
            }
            comment.praiseNum = countAfterPraise(comment.praiseNum, praise);
            HttpParams params = subjectParams();
            params.put("commentId", String.valueOf(comment.commentId));
            taskStarter.startTask(praise ? URL_UP : URL_UNUP, params, null);
        }

        /** Drops the comment from the list (the list notifies its rows) and asks the service to delete it. */
        public void requestCommentDelete(CommentEntity.Data.Comment comment) {
            if (comment == null) {
                return;
            }
            mDataList.remove(comment);
            if (mDataList.isEmpty()) {
                view.showEmpty();
            }
            if (TextUtils.isEmpty(mVideoId)) {
                return;
            }
            HttpParams params = subjectParams();
            params.put("commentId", String.valueOf(comment.commentId));
            taskStarter.startTask(URL_DELETE, params, null);
        }

        public void requestCommentComplaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen reason) {
            if (comment == null || reason == null || TextUtils.isEmpty(mVideoId)) {
                return;
            }
            HttpParams params = subjectParams();
            params.put("commentId", String.valueOf(comment.commentId));
            params.put("content", reason.name);
            params.put("reasonId", String.valueOf(reason.id));
            taskStarter.startTask(URL_REPORT, params, null);
        }

        /**
         * Posts a new comment on the video (SendCommentFragment's title, content, type 0 text / 1
         * images / 2 video, parent id, images and video id); it goes to the top of the list.
         */
        public void sendComment(String pos, String title, String content, int type, long parentId, String images, String videoId) {
            if (TextUtils.isEmpty(mVideoId)) {
                return;
            }
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android", HttpParams.Type.BODY);
            params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
            params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
            params.put("subjectType", SUBJECT_TYPE, HttpParams.Type.BODY);
            params.put("subjectId", mVideoId, HttpParams.Type.BODY);
            params.put("title", title, HttpParams.Type.BODY);
            params.put("content", content, HttpParams.Type.BODY);
            params.put("type", type);
            if (type == 1) {
                params.put("images", images, HttpParams.Type.BODY);
            } else if (type == 2) {
                params.put("video", videoId, HttpParams.Type.BODY);
            }
            if (parentId != 0) {
                params.put("parentId", parentId, HttpParams.Type.BODY);
            }
            taskStarter.startTask(URL_ADD, params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
                @Override
                public void success(CommentEntity.Data.Comment comment) {
                    if (comment != null) {
                        mDataList.add(0, comment);
                        view.showContent();
                        view.notifyCommentChanged(-1);
                        view.scrollToCommentPosition(0);
                    }
                }

                @Override
                public void failed(@Nullable CommentEntity.Data.Comment data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToastShort(errorMsg);
                    }
                }
            });
        }

        /** A praise count kept as text, where empty means none: "5" becomes "6" or "4", "1" un-praised becomes "". */
        static String countAfterPraise(String count, boolean praise) {
            int n;
            try {
                n = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
            } catch (NumberFormatException e) {
                return count;
            }
            n += praise ? 1 : -1;
            return n > 0 ? String.valueOf(n) : "";
        }
    }
}
