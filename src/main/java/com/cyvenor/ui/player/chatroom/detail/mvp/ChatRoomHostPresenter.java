/*
 * Runs a chat-room comment screen for one activity. It loads pages of the host comment list, or
 * one comment plus its replies, from a comment service into mDataList, which the view renders, and
 * it handles pin, praise, report, delete and send actions. The list and reply requests share
 * paging state through cursor: each sends it and stores the server's next value, and the refresh
 * methods reset it to zero so that the next success replaces mDataList. Hold-to-talk voice input
 * goes through pressVoiceInput, while handler messages animate the recorder and upload early when
 * the length limit fires. Results such as an uploaded voice clip are announced on the event bus
 * rather than returned.
 */
package com.cyvenor.ui.player.chatroom.detail.mvp;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.mvp.BasePresenter2;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveRoomCompat;
import com.cyvenor.ui.liveroom.detail.UploadVoiceTask;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.player.chatroom.ChatHttpParams;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every callback checks getView() for null before touching it, because responses and handler
 * messages can arrive when no view is attached.
 */
public class ChatRoomHostPresenter extends BasePresenter2<ChatRoomHostView> {

    /**
     * MSG_RECORD_ANIM reposts itself every 100 ms while recording runs, and
     * MSG_RECORD_MAX_DURATION starts an early upload; both are handled in onHandleMessage.
     */
    private static final int MSG_RECORD_ANIM = 0x01;
    private static final int MSG_RECORD_MAX_DURATION = 0x02;

    /**
     * Copied into the event that announces an uploaded voice clip.
     */
    @SaveState
    public boolean isAnchor;
    public StarListEntity starInfo;

    /**
     * Sent as subjectId with every comment request and parsed as an integer for fid in
     * sendComment, so it must hold a plain number there or Integer.valueOf throws
     * NumberFormatException.
     */
    public String mActivityId;
    public String mUuid;

    /**
     * Zero means the first page. requestHostComment and requestReplyList send it and store
     * data.cursor from the response, and the load-more methods proceed only while it is positive,
     * so a response cursor of 0 ends paging.
     */
    long cursor = 0;
    /**
     * Fetched host comments whose id matches an entry here are dropped. refreshComment replaces it
     * with an empty list, and pressTopComment skips its confirmation dialog when this is null or
     * empty.
     */
    List<CommentEntity.Data.Comment> mTopList;
    /**
     * Rows the view renders. In list mode they are host comments, page after page. In reply mode
     * they are the parent comment, then pinnedComment if set, then the replies.
     */
    public List<CommentEntity.Data.Comment> mDataList = new ArrayList<>();

    /**
     * Id of the parent comment whose detail and replies are requested.
     */
    public long mCommentId;
    /**
     * Set to -1 before the detail request and overwritten with the server status on failure.
     * onPostExecute reads it to decide whether to chain the reply request.
     */
    int mErrorCode;

    /**
     * Last parent comment returned by the detail request.
     */
    CommentEntity.Data.Comment hostComment;
    /**
     * When set before refreshReply, it is placed right after the parent row and removed from the
     * fetched reply page. It is cleared when the reply request ends, so it applies to one load
     * only.
     */
    CommentEntity.Data.Comment pinnedComment;

    /**
     * True from an accepted press until release or cancel. UP, MOVE and CANCEL ignore the gesture
     * while it is false.
     */
    @SaveState
    private boolean isRecording;
    /**
     * Set by the max-duration message after that handler has already uploaded the file. On release
     * it stops a second upload, and it stops the file from being deleted.
     */
    @SaveState
    private boolean recordLimitReached;
    /**
     * Recording file path taken at press time. Upload, duration lookup and delete all use it.
     */
    @SaveState
    private String mFilePath;
    /**
     * Touch y positions in pixels at press and at the latest move. Their distance is compared
     * against 100 to show the cancel tip and to cancel on release.
     */
    @SaveState
    private float mDownY = 0, currentY = 0;

    /**
     * Pin confirmation dialog; the previous one is dismissed before a new one is built, so only
     * one shows at a time.
     */
    private CommonExceptionDialog topDialog;

    /**
     * Records which comment ids this user has praised and sends praise requests. Comments are
     * marked from it whenever they are loaded.
     */
    private ChatCommentPraiseManager praiseManager;
    private CommonExceptionDialog exceptionDialog;
    /**
     * Latest upload, kept so onDestroy can cancel it.
     */
    private UploadVoiceTask uploadTask;

    public ChatRoomHostPresenter(@NonNull ChatRoomHostView userInterface) {
        super(userInterface);
        // The praise manager needs a TaskStarter; when the base presenter has none, a new one is
        // built on the application context.
        praiseManager = new ChatCommentPraiseManager(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter());
        if (LiveRoomCompat.complaintList == null) {
        }
    }

    @WithTryCatchRuntime
    private void initAudioRecorder() {
        // The listener is set on the shared ChatRoomHelper singleton at every press, so it points
        // at this presenter. onDestroy sets it back to null so the singleton stops holding this
        // presenter.
        ChatRoomHelper.getInstance().setAudioRecordListener(new ChatRoomHelper.AudioRecordListener() {
            @Override
            public void onRecordAnimStop() {
                // Removing the pending message breaks the self-reposting loop in onHandleMessage
                // and stops the animation.
                getMainHandler().removeMessages(MSG_RECORD_ANIM);
            }

            @Override
            public void onRecordAnimStart() {
                sendEmptyMessage(MSG_RECORD_ANIM);
            }

            @Override
            public void onRecordMaxDuration() {
                // Handled by MSG_RECORD_MAX_DURATION in onHandleMessage, which marks the limit and
                // uploads the file.
                sendEmptyMessage(MSG_RECORD_MAX_DURATION);
            }
        });
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_RECORD_ANIM:
                if (getView() != null) {
                    getView().updateRecordAnim();
                }
                // Reposting after 100 ms makes the animation tick about ten times a second until
                // onRecordAnimStop removes the message.
                sendEmptyMessageDelayed(MSG_RECORD_ANIM, 100);
                break;
            case MSG_RECORD_MAX_DURATION:
                // Set before uploading so that the later ACTION_UP sees it and neither uploads nor
                // deletes the same file again.
                recordLimitReached = true;
                if (getView() != null) {
                    getView().showRecordMaxDuration();
                }
                // Uploads what was recorded up to the limit, using the path taken at press time.
                long duration = ChatRoomHelper.getInstance().getDuration(mFilePath);
                uploadVoice(mFilePath, duration);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending upload so its callback does not post a voice event after this
        // presenter is destroyed.
        if (uploadTask != null) {
            uploadTask.cancelUpload();
        }
        ChatRoomHelper.getInstance().setAudioRecordListener(null);
        super.onDestroy();
    }

    // 获取直播间主播评论列表
    @WithTryCatchRuntime
    private void requestHostComment() {
        // Without a TaskStarter no request is made, and refreshComplete is not called either.
        if (getTaskStarter() == null) {
            return;
        }

        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fyt");
        params.put("subjectId",mActivityId);
        params.put("cursor", cursor);
        String url = "http://comment.video.example/v4/comment/getCommentList";

        getTaskStarter().start(url, params, new ImgoHttpCallBack<CommentEntity.Data>() {
            @Override
            public void previewCache(CommentEntity.Data ret) {

            }

            @Override
            public void success(CommentEntity.Data data) {
                if (data == null) {
                    return;
                }

                // An empty or missing list leaves mDataList untouched, but cursor is still updated
                // below.
                if (data.list != null && !data.list.isEmpty()) {
                    // The first page replaces the rows; later pages append to them.
                    if (cursor == 0) {
                        mDataList.clear();
                    }
                    handleCommentContent(data.list, false);

                    // Each fetched comment is compared with every entry of mTopList and removed
                    // when the ids match.
                    if (mTopList != null && !mTopList.isEmpty()) {
                        for (Iterator<CommentEntity.Data.Comment> iterator = data.list.iterator(); iterator.hasNext(); ) {
                            CommentEntity.Data.Comment comment = iterator.next();
                            for (CommentEntity.Data.Comment topComment : mTopList) {
                                if (topComment.commentId == comment.commentId) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    mDataList.addAll(data.list);
                    if (getView() != null) {
                        getView().updateCommentList();
                    }
                }
                // Example: a request sent with 0 that gets back cursor 20 lets requestMoreComment
                // ask again with 20; a returned 0 stops further paging.
                cursor = data.cursor;
            }

            @Override
            public void failed(@Nullable CommentEntity.Data comment, int httpStatus, int status, @Nullable String errMsg, @Nullable Throwable throwable) {
                // A failure resets paging, so requestMoreComment does nothing and the next load
                // starts from the first page.
                cursor = 0;
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                super.onPostExecute(httpResponseObject, o, throwable);
                if(getView() != null){
                    getView().refreshComplete();
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void requestMoreComment() {
        // Only a positive cursor left by an earlier page allows loading more.
        if (cursor > 0) {
            requestHostComment();
        }
    }

    @WithTryCatchRuntime
    public void refreshComment() {
        // Resetting cursor makes the next success clear mDataList. A fresh empty mTopList means no
        // fetched comment is filtered out of the first page.
        cursor = 0;
        mTopList = new ArrayList<>();
        requestHostComment();
    }

    /**
     * 请求主播回复详情
     */
    @WithTryCatchRuntime
    private void requestParentComment() {
        if (getTaskStarter() == null) {
            return;
        }

        if (getView() != null) {
            getView().showLoading();
        }
        // -1 means no failure has been recorded for this request yet.
        mErrorCode = -1;

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fyt");
        params.put("subjectId",mActivityId);
        params.put("commentId", mCommentId);
        String url = "http://comment.video.example/v4/comment/info";

        getTaskStarter().start(url, params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
            @Override
            public void previewCache(CommentEntity.Data.Comment ret) {

            }

            @Override
            public void success(CommentEntity.Data.Comment data) {
                // refreshReply sets cursor to 0 before calling this, so the rows are replaced by
                // the new detail.
                if (cursor == 0) {
                    mDataList.clear();
                }

                if (data != null) {
                    handleCommentContent(data);
                    mDataList.add(data);
                    hostComment = data;
                    // The pinned comment goes right after the parent row; requestReplyList later
                    // removes its duplicate from the replies.
                    if (pinnedComment != null) {
                        mDataList.add(pinnedComment);
                    }
                }

                if (getView() != null) {
                    getView().updateCommentList();
                }
            }

            @Override
            public void failed(@Nullable CommentEntity.Data.Comment comment, int httpStatus, int status, @Nullable String errMsg, @Nullable Throwable throwable) {
                super.failed(comment, httpStatus, status, errMsg, throwable);
                mErrorCode = status;
                // A failure reported with status 200 shows no toast.
                if (status != 200) {
                    ToastUtil.showToastShort(errMsg);
                }
                // Status 3002 shows the empty view, and onPostExecute then skips the reply
                // request.
                if(status == 3002 && getView() != null){
                    getView().showEmptyView();
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                super.onPostExecute(httpResponseObject, o, throwable);
                // The reply list is requested after every outcome except status 3002. In that case
                // loading is hidden here; otherwise requestReplyList's onPostExecute hides it.
                if(mErrorCode != 3002){
                    requestReplyList();
                }else if(getView() != null){
                    getView().hideLoading();
                }
            }
        });
    }

    // 获取评论回复列表
    @WithTryCatchRuntime
    final void requestReplyList() {
        if (getTaskStarter() == null) {
            return;
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fyt");
        params.put("subjectId",mActivityId);
        params.put("commentId", mCommentId);
        // The detail request leaves cursor alone, so after refreshReply this first reply request
        // sends 0.
        params.put("cursor", cursor);
        String url = "http://comment.video.example/v4/comment/getReplyList";

        getTaskStarter().start(url, params, new ImgoHttpCallBack<CommentEntity.Data>() {
            @Override
            public void previewCache(CommentEntity.Data ret) {

            }

            @Override
            public void success(CommentEntity.Data data) {
                // An empty or missing page returns early, leaving cursor and the rows unchanged.
                if (data == null || data.list == null || data.list.size() <= 0) {
                    return;
                }

                cursor = data.cursor;
                // Passing true sets each reply's type to -1001.
                handleCommentContent(data.list,true);
                // 去掉与已加入列表的置顶评论重复的回复
                if (pinnedComment != null) {
                    for (Iterator<CommentEntity.Data.Comment> iterator = data.list.iterator(); iterator.hasNext(); ) {
                        CommentEntity.Data.Comment comment = iterator.next();
                        if (pinnedComment.commentId == comment.commentId) {
                            iterator.remove();
                        }
                    }
                }
                mDataList.addAll(data.list);
                if (getView() != null) {
                    getView().updateCommentList();
                }
            }

            @Override
            public void failed(@Nullable CommentEntity.Data comment, int httpStatus, int status, @Nullable String errMsg, @Nullable Throwable throwable) {
                super.failed(comment, httpStatus, status, errMsg, throwable);

                if (status != 200) {
                    ToastUtil.showToastShort(errMsg);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
                super.onPostExecute(httpResponseObject, o, throwable);
                // Cleared so that later pages and reloads do not insert the pinned comment again.
                pinnedComment = null;
                if(getView() != null) {
                    // Also hides the loading shown by requestParentComment, ending the chained
                    // load.
                    getView().refreshComplete();
                    getView().hideLoading();
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void requestMoreReply() {
        // As with requestMoreComment, only a positive cursor from an earlier page lets this
        // proceed.
        if (cursor > 0) {
            requestReplyList();
        }
    }

    @WithTryCatchRuntime
    public void refreshReply() {
        // With cursor at 0, the detail success replaces mDataList and the chained reply request
        // starts from the first page.
        cursor = 0;
        requestParentComment();
    }

    /**
     * Changes the comment in place: every "%20" in content becomes a space, so "hi%20there"
     * becomes "hi there". isPraise is then set from the ids praiseManager has recorded.
     */
    @WithTryCatchRuntime
    final void handleCommentContent(@NonNull CommentEntity.Data.Comment comment) {
        if (!TextUtils.isEmpty(comment.content)) {
            if (comment.content.contains("%20")) {
                comment.content = comment.content.replace("%20", " ");
            }
        }
        comment.isPraise = praiseManager.isPraised(String.valueOf(comment.commentId));
    }

    @WithTryCatchRuntime
    final void handleCommentContent(@Nullable List<CommentEntity.Data.Comment> list,boolean isReply) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (CommentEntity.Data.Comment comment : list) {
            if (comment != null) {
                if (!TextUtils.isEmpty(comment.content)) {
                    if (comment.content.contains("%20")) {
                        comment.content = comment.content.replace("%20", " ");
                    }
                }
                comment.isPraise = praiseManager.isPraised(String.valueOf(comment.commentId));
                if (isReply) {
                    comment.type = -1001;
                }
            }
        }
    }

    @WithTryCatchRuntime
    public boolean checkAccountCertification() {
        // With no view this returns false; otherwise it passes the host activity and the value 23
        // to LoginUtil.
        return getView() == null ? false : LoginUtil.checkLoginAndCertification(getView().getHostActivity(), 23);
    }

    @WithTryCatchRuntime
    public boolean pressVoiceInput(@Nullable MotionEvent event) {
        if (getView() == null || event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下说话
                // Recording starts only after the account check passes.
                if(checkAccountCertification()){
                    isRecording = true;
                    getView().showRecording();
                    mDownY = event.getY();
                    currentY = mDownY;
                    // Clears the flag left by the previous recording before a new one begins.
                    recordLimitReached = false;
                    // 开始录音
                    initAudioRecorder();
                    mFilePath = ChatRoomHelper.getInstance().getRecordFilePath();
                    EventBusManager.notifyCommonEvent(new CommentEvent3(8));
                } else {
                    isRecording = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP: //松开结束
                // A release with no accepted press is consumed and ignored.
                if (!isRecording) {
                    return true;
                }
                isRecording = false;
                getView().finishRecording();
                EventBusManager.notifyCommonEvent(new CommentEvent3(9));

                // Lifting more than 100 pixels away vertically from the down point cancels the
                // recording and deletes the file, unless the length limit already uploaded it.
                if (!recordLimitReached && Math.abs(currentY - mDownY) > 100) { //松开取消
                    ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                    mFilePath = null;
                    mDownY = 0;
                    currentY = 0;
                } else {
                    // No path means nothing was recorded, so a failure toast is shown instead of
                    // uploading.
                    if (TextUtils.isEmpty(mFilePath)) {
                        ToastUtil.showToastShort(getView().getHostActivity().getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        return true;
                    }
                    // The max-duration handler already uploaded this file, so only the flag is
                    // reset.
                    if (recordLimitReached) {
                        recordLimitReached = false;
                        return true;
                    }
                    long duration = ChatRoomHelper.getInstance().getDuration(mFilePath);
                    // Recordings shorter than 1000 ms are discarded with a toast. Example: 800 ms
                    // is deleted, while 1500 ms is uploaded.
                    if (duration < 1000) {
                        ToastUtil.showToastShort(getView().getHostActivity().getResources().getString(R.string.chat_audio_short));
                        ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                        mFilePath = null;
                    } else {
                        uploadVoice(mFilePath, duration);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!isRecording) {
                    return true;
                }
                isRecording = false;
                getView().cancelRecording();
                // When the limit was reached the file was already uploaded, so it is kept rather
                // than deleted.
                if (!recordLimitReached) {
                    ChatRoomHelper.getInstance().deleteRecord(mFilePath);
                }
                mFilePath = null;
                mDownY = 0;
                currentY = 0;
                EventBusManager.notifyCommonEvent(new CommentEvent3(9));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isRecording) {
                    return true;
                }
                currentY = event.getY();
                // After the limit is reached the tip shown stays as it is.
                if (recordLimitReached) {
                    return true;
                }
                // Uses the same 100-pixel test as release, so the cancel tip shows exactly when
                // letting go would cancel.
                if (Math.abs(currentY - mDownY) > 100) {
                    getView().showRecordCancelTip();
                } else {
                    getView().showRecordTip();
                }
                break;
        }
        return true;
    }

    @WithTryCatchRuntime
    private void uploadVoice(@Nullable final String localPath, final long duration) {
        // An empty path uploads nothing and posts no event.
        if (!TextUtils.isEmpty(localPath)) {
            // A new TaskStarter on the application context is used when the presenter has none.
            uploadTask = new UploadVoiceTask(getTaskStarter() == null ? (new TaskStarter(BaseApplication.getContext())) : getTaskStarter(),
                    localPath, new UploadVoiceTask.UploadCallback() {
                @Override
                public void onUploadFinished(UploadVoiceTask.BucketKey bucketKey) {
                    // Converts milliseconds to seconds by integer division, adding 0.5 and
                    // rounding. Example: 2400 ms gives 2 + 0.5 = 2.5, which rounds to 3. The
                    // result is capped at 60, so 61000 ms gives 62, then 60.
                    int sec = Math.round((duration / 1000L) + 0.5f);
                    if (sec > 60) {
                        sec = 60;
                    }

                    StringBuilder content = new StringBuilder();
                    if (bucketKey != null) {
                        // Content has the form bucket:key:seconds; it stays empty when no bucket
                        // key came back.
                        content.append(bucketKey.bucket).append(":").append(bucketKey.key).append(":").append(sec);
                    }

                    CommentEvent3 newEvent = new CommentEvent3(6);
                    newEvent.type = 5;
                    newEvent.content = content.toString();
                    // The event carries the content string, type 5 and isAnchor to whoever listens
                    // on the event bus.
                    newEvent.isAnchor = isAnchor;
                    EventBusManager.notifyCommonEvent(newEvent);
                }

                @Override
                public void unFinished(String errMsg) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToastShort(errMsg);
                    }
                }

                @Override
                public void progress(int prog) {

                }
            });
            uploadTask.getStsToken(1, 1);
        }
    }

    @WithTryCatchRuntime
    private String handlerPraiseNum(@Nullable String praiseNumStr, boolean isPraise) {
        if (TextUtils.isEmpty(praiseNumStr)) {
            return isPraise ? "1" : "";
        }
        try {
            int i = Integer.parseInt(praiseNumStr);
            if (isPraise) {
                i++;
            } else {
                i--;
            }
            if (i <= 0) {
                return "";
            } else {
                return String.valueOf(i);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return praiseNumStr;
    }

    @WithTryCatchRuntime
    public void pressTopComment(final long commendId, final int isTop) {
        final Activity hostActivity = getView() != null ? getView().getHostActivity() : null;
        if (hostActivity == null) {
            return;
        }
        if (isTop == 1 && (mTopList == null || mTopList.isEmpty())) {
            requestTopComment(commendId, isTop);
        } else {
            // Dismisses any earlier pin dialog so only one is shown.
            UserInterfaceHelper.dismiss(topDialog);
            topDialog = new CommonExceptionDialog(hostActivity);
            topDialog.setExceptionTitle(isTop == 0 ? R.string.live_top_cancel_title : R.string.live_top_replace_title)
                    .setLeftButton(isTop == 0 ? R.string.live_top_cancel_left : R.string.live_top_replace_left)
                    .setRightButton(isTop == 0 ? R.string.live_top_cancel_right : R.string.live_top_replace_right)
                    .setDialogCanceledOnTouchOutside(true)
                    .setDialogCancelable(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(topDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            // Only the right button sends the pin request; the left button just
                            // closes the dialog.
                            requestTopComment(commendId,isTop);
                        }
                    }).build();
        }
    }

    // 置顶评论
    @WithTryCatchRuntime
    final void requestTopComment(final long commendId, final int isTop) {
        if (getTaskStarter() == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("commentId", commendId);
        params.put("subjectType", "fyt");
        params.put("subjectId", mActivityId);
        params.put("isTop", isTop);
        String url = "https://live.api.video.example/live/topcomment";

        getTaskStarter().start(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity emptyEntity) {

            }

            @Override
            public void success(EmptyEntity emptyEntity) {
                ToastUtil.showToastShort(isTop == 0 ? R.string.live_top_cancel : R.string.live_top_success);
                // Reloads the first page of host comments so the list reflects the new pin state.
                refreshComment();
            }
        });
    }

    // 点赞操作网络请求
    @WithTryCatchRuntime
    public void requestCommentPraise(boolean isAddPraise, @Nullable CommentEntity.Data.Comment comment) {
        if (comment == null || praiseManager == null) {
            return;
        }
        // Only when requestLiveCommentPraise returns true are the local praised ids and the
        // displayed count changed.
        if (praiseManager.requestLiveCommentPraise(isAddPraise, mActivityId, comment.commentId)) {
            if (isAddPraise) {
                praiseManager.addPraise(String.valueOf(comment.commentId));
            } else {
                praiseManager.removePraise(String.valueOf(comment.commentId));
            }
        } else {
            return;
        }
        // Changes the comment object in place; the view is not told to redraw here.
        comment.praiseNum = handlerPraiseNum(comment.praiseNum, isAddPraise);
    }

    @WithTryCatchRuntime
    private void requestReportOptions() {
        if (getTaskStarter() == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform","android");
        String url = "http://comment.video.example/v4/comment/reasonList";

        getTaskStarter().start(url, params, new ImgoHttpCallBack<ComplaintChoosenEntity.Data>() {
            @Override
            public void previewCache(ComplaintChoosenEntity.Data ret) {
            }

            @Override
            public void success(ComplaintChoosenEntity.Data data) {
                if (data == null || data.list == null || data.list.size() <= 0) {
                    return;
                }
                LiveRoomCompat.complaintList = data.list;
            }

            @Override
            public void failed(@Nullable ComplaintChoosenEntity.Data data, int httpStatus, int status, @Nullable String errMsg, @Nullable Throwable throwable){
                super.failed(data,httpStatus,status,errMsg,throwable);
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToastShort(errMsg);
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void requestCommentComplaint(@Nullable CommentEntity.Data.Comment comment, @Nullable ComplaintChoosenEntity.Data.Choosen choosen) {
        // Nothing is sent without a comment, a chosen reason, a TaskStarter and an activity id.
        if (comment == null || choosen == null || getTaskStarter()== null || TextUtils.isEmpty(mActivityId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fyt");
        params.put("subjectId", mActivityId);
        params.put("commentId", String.valueOf(comment.commentId));
        params.put("content", choosen.name);
        params.put("reasonId", choosen.id);
        String url = "http://comment.video.example/v4/comment/report";

        // The loading flag is set on the presenter's shared TaskStarter before this request
        // starts.
        getTaskStarter().setShowLoading(true).start(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity emptyEntity) {

            }

            @Override
            public void success(EmptyEntity emptyEntity) {
                ToastUtil.showToastShort(R.string.fantuan_report_success);
            }
        });
    }

    @WithTryCatchRuntime
    public void requestCommentDelete(@Nullable CommentEntity.Data.Comment comment) {
        if (getTaskStarter() == null || comment == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", "fyt");
        params.put("subjectId", mActivityId);
        params.put("commentId", String.valueOf(comment.commentId));
        String url = "http://comment.video.example/v4/comment/delete";

        getTaskStarter().setShowLoading(true).start(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity emptyEntity) {

            }

            @Override
            public void success(EmptyEntity emptyEntity) {
                ToastUtil.showToastShort(R.string.fantuan_more_delete_success);
            }
        });
        // The row is removed from mDataList as soon as the request is started, before any response
        // arrives, and the view is not refreshed here.
        if (mDataList != null) {
            mDataList.remove(comment);
        }
    }

    // 主播说点什么
    @WithTryCatchRuntime
    public void sendComment(@NonNull String content, int type, long parentId, @Nullable String images, @Nullable String voiceId) {
        // Sends only while a view is attached, its activity exists and is not finishing, and a
        // TaskStarter is available.
        if (getView() != null && getView().getHostActivity() != null && !getView().getHostActivity().isFinishing() && getTaskStarter() != null) {
            HttpParams params = new ChatHttpParams();
            // The same text is sent as both title and content.
            params.put("title", content, HttpParams.Type.BODY);
            params.put("content", content, HttpParams.Type.BODY);
            params.put("type", type, HttpParams.Type.BODY);
            // Type 1 adds the images field and type 5 adds the voice id. A parentId of 0 is not
            // sent at all.
            if (type == 1) {
                params.put("images", images, HttpParams.Type.BODY);
            } else if (type == 5) {
                params.put("voice", voiceId, HttpParams.Type.BODY);
            }
            if (parentId != 0) {
                params.put("parentId", parentId, HttpParams.Type.BODY);
            }
            params.put("fid", Integer.valueOf(mActivityId), HttpParams.Type.BODY);
            String commentUrl = "https://fyt.api.video.example/fyt/sendcomment";

            getTaskStarter().start(commentUrl, params, new ImgoHttpCallBack<EmptyEntity>() {

                @Override
                public void previewCache(EmptyEntity ret) {

                }

                @Override
                public void success(EmptyEntity obj) {

                }

                // A failed send tells the view and shows the server message, or a default text
                // when the message is empty.
                @Override
                public void failed(@Nullable EmptyEntity ret, int httpStatus, int status, @Nullable String errMsg, @Nullable Throwable throwable) {
                    super.failed(ret, httpStatus, status, errMsg, throwable);
                    if (getView() != null) {
                        getView().sendFailed();
                    }
                    if (TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToastShort(R.string.live_send_failed);
                    } else {
                        ToastUtil.showToastShort(errMsg);
                    }
                }
            });
        }
    }

}
