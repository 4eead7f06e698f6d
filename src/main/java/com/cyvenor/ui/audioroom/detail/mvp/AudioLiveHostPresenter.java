/*
 * Backs a live-show audio room screen with a comment list, a reply thread, push-to-talk voice
 * comments and per-comment actions. Comments come from HTTP callbacks and go into mDataList after
 * handleCommentContent normalizes them, and then the view is told to redraw. The comment list and
 * the reply thread share the one cursor field. refreshComment resets it and chains requestTopList
 * into requestHostComment, and refreshReply resets it and chains requestParentComment into
 * requestReplyList. Recorder callbacks from the ChatRoomHelper singleton arrive as handler
 * messages, and pressVoiceInput turns touch events into start, cancel and upload of the recorded
 * file.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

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
import com.cyvenor.ui.audioroom.compat.AudioComplaintCache;
import com.cyvenor.ui.player.chatroom.detail.mvp.ChatCommentPraiseManager;
import com.cyvenor.ui.audioroom.detail.AudioUploadVoiceTask;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The comment-list flow and the reply-thread flow both write mDataList and cursor. If calls from
 * both flows are interleaved on one instance, their items end up mixed in one list and they page
 * with one shared cursor.
 */
public class AudioLiveHostPresenter extends BasePresenter2<AudioLiveHostView> {

    /**
     * Copied into the CommentEvent3 that uploadVoice publishes once a voice file has uploaded.
     */
    @SaveState public boolean isAnonymous;

    /**
     * Sent as subjectId by every comment request. requestCommentComplaint sends nothing while this
     * is empty.
     */
    public String mActivityId;
    public String mUuid;
    public String mDesc;

    public String mCameraId;

    /**
     * Id of the parent comment whose details requestParentComment fetches and whose replies
     * requestReplyList pages through.
     */
    public long mCommentId;
    /** Deleting a comment asks first. */
    public boolean needDeleteConfirm;
    /**
     * requestParentComment sets this to -1 before its request and sets it to the server code on
     * failure. Its onPostExecute reads it, and only 3002 stops the chain before the reply list
     * loads.
     */
    public int mErrorCode;
    /**
     * After a parent comment loads, this is appended right behind it and removed by commentId from
     * the first reply page. requestReplyList clears it when any reply request finishes, so it only
     * affects one load.
     */
    public CommentEntity.Data.Comment topComment;
    /**
     * Set to the parent comment most recently returned by requestParentComment.
     */
    CommentEntity.Data.Comment currentComment;
    /**
     * Single display list. In list mode it holds pinned comments and then comment pages. In reply
     * mode it holds the parent, then topComment, then reply pages. It is cleared only by a success
     * callback that runs while cursor is 0.
     */
    public List<CommentEntity.Data.Comment> mDataList = new ArrayList<>();
    public StarListEntity starInfo;

    /**
     * Most recent voice upload. onDestroy cancels it.
     */
    private AudioUploadVoiceTask uploadTask;
    private CommonExceptionDialog exceptionDialog;
    /**
     * Pin confirmation dialog. It is dismissed before a new one is built, so at most one stays
     * referenced.
     */
    private CommonExceptionDialog topDialog;

    /**
     * Pinned comments from the last non-empty top-list response. They are stripped from comment
     * pages by id. Their presence also means pinning another comment goes through the
     * replace-confirmation dialog.
     */
    List<CommentEntity.Data.Comment> mTopList;
    /**
     * Local record of praised comment ids. It restores isPraise on loaded comments and sends
     * praise requests.
     */
    private ChatCommentPraiseManager praiseManager;
    /**
     * Server paging cursor. A value of 0 means a fresh first load, and success callbacks clear
     * mDataList while it is 0. The requestMore methods only fetch while it is above 0, so a
     * response carrying 0 ends paging.
     */
    long cursor = 0;

    public AudioLiveHostPresenter(@NonNull AudioLiveHostView audioLiveHostView) {
        super(audioLiveHostView);
        // The base class may have no TaskStarter yet, so a new one is built on the application
        // context to give praiseManager a working starter.
        praiseManager = new ChatCommentPraiseManager(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter());
        // Report options are cached statically, so only a presenter created while the cache is
        // still empty fetches them. The cache also stays null if requestReportOptions finds no
        // TaskStarter.
        if (AudioComplaintCache.reportOptions == null) {
            requestReportOptions();
        }
        initAudioRecorder();
    }

    @WithTryCatchRuntime
    private void initAudioRecorder() {
        // The listener lives on a singleton, so registering here replaces any earlier presenter's
        // listener, and onDestroy clears it. Each callback only posts a message, and the view work
        // happens in onHandleMessage.
        ChatRoomHelper.getInstance().setAudioRecordListener(new ChatRoomHelper.AudioRecordListener() {
            @Override
            public void onRecordStart() {
                AudioLiveHostPresenter.this.sendEmptyMessage(MSG_RECORD_ANIM);
            }

            @Override
            public void onRecordProgress() {
                AudioLiveHostPresenter.this.sendEmptyMessage(MSG_RECORD_PROGRESS);
            }

            @Override
            public void onRecordMaxDuration() {
                AudioLiveHostPresenter.this.sendEmptyMessage(MSG_RECORD_MAX_DURATION);
            }
        });
    }

    /**
     * Message codes posted by the recorder listener. MSG_RECORD_ANIM also re-posts itself while
     * recording.
     */
    public static final int MSG_RECORD_ANIM = 1;
    public static final int MSG_RECORD_MAX_DURATION = 2;
    private static final int MSG_RECORD_PROGRESS = 3;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Clearing it stops the
     * MSG_RECORD_ANIM loop at its next tick.
     */
    @SaveState private boolean isRecording;
    /**
     * Path returned by startRecording. It is either uploaded or deleted when the gesture ends, and
     * it is set to null after a discard.
     */
    @SaveState private String mFilePath;
    /**
     * Set when the recorder hits its limit and onHandleMessage has already started the upload.
     * Later ACTION_UP then skips a second upload, and ACTION_CANCEL skips deleting the file being
     * uploaded.
     */
    @SaveState private boolean isMaxDurationReached;

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_RECORD_ANIM: {
                if (getView() != null)
                    getView().updateRecordAnim();
                // Re-posts itself every 100 ms while recording, so once started the record
                // animation keeps ticking without further recorder callbacks.
                if (isRecording)
                    sendEmptyMessageDelayed(MSG_RECORD_ANIM, 100);
                break;
            }
            case MSG_RECORD_PROGRESS: {
                if (getView() != null)
                    getView().updateRecordAnim();
                break;
            }
            // Hitting the limit uploads at once, with the duration read from the file, even if the
            // finger is still down. The later ACTION_UP only clears the flag.
            case MSG_RECORD_MAX_DURATION: {
                isMaxDurationReached = true;
                if (getView() != null)
                    getView().showRecordMaxDuration();
                long recordTime = ChatRoomHelper.getInstance().getAudioDuration(mFilePath);
                uploadVoice(mFilePath, recordTime);
                break;
            }
        }
    }

    /**
     * Cancels any pending voice upload and detaches the recorder listener before base teardown.
     * Without that, a later recording could still post messages to this destroyed presenter.
     */
    @Override
    public void onDestroy() {
        if (uploadTask != null) {
            uploadTask.cancelUpload();
        }
        ChatRoomHelper.getInstance().setAudioRecordListener(null);
        super.onDestroy();
    }

    @WithTryCatchRuntime
    private void requestTopList() {
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            getTaskStarter().startTask("https://comment.videoapp.example/v4/comment/topComment", params, new ImgoHttpCallBack<CommentEntity.Data>() {

                @Override
                public void previewCache(CommentEntity.Data result) {
                }

                @Override
                public void success(CommentEntity.Data dataEntity) {
                    // A refresh runs with cursor 0, so the list is emptied here and the pinned
                    // comments end up at its head ahead of the first page.
                    if (cursor == 0) {
                        mDataList.clear();
                    }
                    if (dataEntity != null) {
                        AudioLiveHostPresenter.this.handleCommentContent(dataEntity.list, false);
                        if (dataEntity.list != null && !dataEntity.list.isEmpty()) {
                            mDataList.addAll(dataEntity.list);
                            // Only a non-empty response replaces mTopList. refreshComment has
                            // already set it to an empty list, so a refresh with no pins leaves
                            // nothing to filter.
                            mTopList = dataEntity.list;
                        }
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object src, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, src, throwable);
                    requestHostComment();
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void requestHostComment() {
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            params.put("cursor", cursor);
            getTaskStarter().startTask("https://comment.videoapp.example/v4/comment/getCommentList", params, new ImgoHttpCallBack<CommentEntity.Data>() {

                @Override
                public void previewCache(CommentEntity.Data result) {
                }

                @Override
                public void success(CommentEntity.Data dataEntity) {
                    // A null body sets cursor to 0, which stops requestMoreComment from fetching
                    // further.
                    cursor = dataEntity == null ? 0 : dataEntity.cursor;
                    if (dataEntity != null) {
                        handleCommentContent(dataEntity.list, false);
                        if (dataEntity.list != null && !dataEntity.list.isEmpty()) {
                            if (mTopList != null && !mTopList.isEmpty()) {
                                // 去掉与置顶评论重复的条目
                                Iterator<CommentEntity.Data.Comment> iterator = dataEntity.list.iterator();
                                while (iterator.hasNext()) {
                                    CommentEntity.Data.Comment comment = iterator.next();
                                    for (CommentEntity.Data.Comment topComment : mTopList) {
                                        if (topComment.commentId == comment.commentId) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            mDataList.addAll(dataEntity.list);
                            // The view is redrawn only when the page added items. refreshComplete
                            // still runs in onPostExecute either way.
                            if (getView() != null)
                                getView().updateCommentList();
                        }
                    }
                }

                @Override
                public void failed(@Nullable CommentEntity.Data result, int forView, int errCode,
                                   @Nullable String errMsg, @Nullable Throwable throwable) {
                    // A failed page resets paging but keeps the items already shown.
                    cursor = 0;
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object src, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, src, throwable);
                    // The pull-to-refresh state ends on every outcome, success or failure.
                    if (getView() != null)
                        getView().refreshComplete();
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void requestMoreComment() {
        // Only a cursor above 0 means the server has another page, so requests with 0 or a
        // negative value are skipped.
        if (cursor > 0) {
            requestHostComment();
        }
    }

    @WithTryCatchRuntime
    public void refreshComment() {
        // Resets paging and pins before the chain, so the top-list success clears mDataList and
        // rebuilds it from scratch.
        cursor = 0;
        mTopList = new ArrayList<>();
        requestTopList();
    }

    /**
     * 请求评论详情
     */
    @WithTryCatchRuntime
    private void requestParentComment() {
        if (getTaskStarter() != null) {
            if (getView() != null)
                getView().showLoading();
            // -1 stands for no error, so onPostExecute moves on to the replies unless failed()
            // records 3002.
            mErrorCode = -1;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            params.put("commentId", mCommentId);
            getTaskStarter().startTask("https://comment.videoapp.example/v4/comment/info", params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {

                @Override
                public void previewCache(CommentEntity.Data.Comment result) {
                }

                @Override
                public void success(CommentEntity.Data.Comment comment) {
                    // On a fresh load the list becomes the parent comment, followed by topComment
                    // when one is set.
                    if (cursor == 0) {
                        mDataList.clear();
                    }
                    if (comment != null) {
                        handleCommentContent(comment);
                        mDataList.add(comment);
                        currentComment = comment;
                        if (topComment != null) {
                            mDataList.add(topComment);
                        }
                    }
                    if (getView() != null)
                        getView().updateCommentList();
                }

                @Override
                public void failed(@Nullable CommentEntity.Data.Comment result, int forView, int errCode,
                                   @Nullable String errMsg, @Nullable Throwable throwable) {
                    super.failed(result, forView, errCode, errMsg, throwable);
                    mErrorCode = errCode;
                    // Any code other than 200 shows the server message.
                    if (errCode != 200) {
                        ToastUtil.showToastShort(errMsg);
                    }
                    // With code 3002 the empty view is shown, and onPostExecute hides loading
                    // instead of requesting replies.
                    if (errCode == 3002) {
                        if (getView() != null) {
                            getView().showEmptyView();
                        }
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object src, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, src, throwable);
                    // Failures other than 3002 still go on to load the reply list.
                    if (mErrorCode != 3002) {
                        requestReplyList();
                    } else {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void requestReplyList() {
        if (getTaskStarter() != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            params.put("commentId", mCommentId);
            params.put("cursor", cursor);
            getTaskStarter().startTask("https://comment.videoapp.example/v4/comment/getReplyList", params, new ImgoHttpCallBack<CommentEntity.Data>() {
                @Override
                public void previewCache(CommentEntity.Data result) {
                }

                @Override
                public void success(CommentEntity.Data replyEntity) {
                    if (replyEntity != null && replyEntity.list != null && replyEntity.list.size() > 0) {
                        cursor = replyEntity.cursor;
                        handleCommentContent(replyEntity.list, true);
                        if (topComment != null) {
                            Iterator<CommentEntity.Data.Comment> iterator = replyEntity.list.iterator();
                            while (iterator.hasNext()) {
                                CommentEntity.Data.Comment comment = iterator.next();
                                if (topComment.commentId == comment.commentId) {
                                    iterator.remove();
                                }
                            }
                        }
                        mDataList.addAll(replyEntity.list);
                        if (getView() != null)
                            getView().updateCommentList();
                    }
                }

                @Override
                public void failed(@Nullable CommentEntity.Data result, int forView, int errCode,
                                   @Nullable String errMsg, @Nullable Throwable throwable) {
                    super.failed(result, forView, errCode, errMsg, throwable);
                    if (errCode != 200) {
                        ToastUtil.showToastShort(errMsg);
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject httpResponseObject, Object src, Throwable throwable) {
                    super.onPostExecute(httpResponseObject, src, throwable);
                    // topComment is cleared once any reply request finishes, so later pages skip
                    // the filter and the next refreshReply does not re-add it.
                    topComment = null;
                    if (getView() != null)
                        getView().refreshComplete();
                    if (getView() != null)
                        getView().hideLoading();
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void requestMoreReply() {
        // Same guard as requestMoreComment: another page is requested only while cursor is above
        // 0.
        if (cursor > 0) {
            requestReplyList();
        }
    }

    @WithTryCatchRuntime
    public void refreshReply() {
        // With cursor back at 0, the parent-comment success clears mDataList before rebuilding the
        // thread.
        cursor = 0;
        requestParentComment();
    }

    /*************************************************************************************************/
    // 以下为评论处理
    /*************************************************************************************************/

    /**
     * 处理评论内容
     *
     */
    @WithTryCatchRuntime
    final void handleCommentContent(@NonNull CommentEntity.Data.Comment obj) {
        if (!TextUtils.isEmpty(obj.content)) {
            // Only the literal "%20" sequence is turned into a space, so "a%20b" becomes "a b".
            // Other percent escapes are left as they are.
            if (obj.content.contains("%20")) {
                obj.content = obj.content.replace("%20", " ");
            }
        }
        // 点赞状态恢复
        obj.isPraise = praiseManager.isPraised(String.valueOf(obj.commentId));
    }

    @WithTryCatchRuntime
    final void handleCommentContent(@Nullable List<CommentEntity.Data.Comment> comments, boolean isReply) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        for (CommentEntity.Data.Comment comment : comments) {
            if (comment != null) {
                if (!TextUtils.isEmpty(comment.content)) {
                    if (comment.content.contains("%20")) {
                        comment.content = comment.content.replace("%20", " ");
                    }
                }
                comment.isPraise = praiseManager.isPraised(String.valueOf(comment.commentId));
                if (isReply) {
                    // Tags entries from the reply list so they can be told apart from top-level
                    // comments.
                    comment.type = -1001;
                }
            }
        }
    }

    /*************************************************************************************************/
    // 以下为语音评论处理
    /*************************************************************************************************/

    @SaveState private float mDownY = 0;
    /**
     * mDownY holds the press Y position and currentY the latest one during voice input. Their
     * distance decides slide-to-cancel.
     */
    @SaveState private float currentY = 0;

    @WithTryCatchRuntime
    private boolean checkAccountCertification() {
        if (getView() == null)
            return false;
        return LoginUtil.checkLoginAndCertification(getView().getHostActivity(), 23);
    }

    @WithTryCatchRuntime
    public boolean pressVoiceInput(@Nullable MotionEvent event) {
        boolean handled = true;
        if (getView() == null || event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An accepted press resets the flags and positions before recording starts. A
                // refused press leaves isRecording false, so the move, up and cancel branches do
                // nothing.
                if (checkAccountCertification()) {
                    isRecording = true;
                    getView().showRecording();
                    mDownY = event.getY();
                    currentY = mDownY;
                    isMaxDurationReached = false;
                    mFilePath = ChatRoomHelper.getInstance().startRecording();
                    EventBusManager.notifyCommonEvent(new CommentEvent3(8));
                } else {
                    isRecording = false;
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves update currentY even after max duration, but the tips are frozen once the
                // file is already uploading.
                if (isRecording) {
                    currentY = event.getY();
                    if (isMaxDurationReached)
                        break;
                    // 滑动距离超过阈值时提示松开取消
                    if (Math.abs((currentY - mDownY)) > 100) {
                        // Example: a press at y=500 and a move to y=380 is a distance of 120,
                        // which is over 100, so the cancel tip shows. A move to y=450 keeps the
                        // normal tip.
                        getView().showRecordCancelTip();
                    } else {
                        getView().showRecordTip();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    isRecording = false;
                    getView().finishRecording();
                    EventBusManager.notifyCommonEvent(new CommentEvent3(9));
                    // The slide-to-cancel check comes first unless max duration was reached, so a
                    // release more than 100 px from the press point discards the file even if
                    // recording succeeded. currentY changes on ACTION_DOWN and ACTION_MOVE.
                    if (!isMaxDurationReached && Math.abs((currentY - mDownY)) > 100 ) {
                        ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                        mFilePath = null;
                        mDownY = 0;
                        currentY = 0;
                    } else if (TextUtils.isEmpty(mFilePath)) {
                        ToastUtil.showToastShort(getView().getHostActivity().getResources().getString(R.string.chat_audio_failed));
                        ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                    } else if (isMaxDurationReached) {
                        isMaxDurationReached = false;
                    } else {
                        long recordTime = ChatRoomHelper.getInstance().getAudioDuration(mFilePath);
                        // Durations are compared in milliseconds. A recording of 800 ms is deleted
                        // with the too-short toast, and one of 1500 ms is uploaded.
                        if (recordTime < 1000) {
                            ToastUtil.showToastShort(getView().getHostActivity().getResources().getString(R.string.chat_audio_short));
                            ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                            mFilePath = null;
                        } else {
                            uploadVoice(mFilePath, recordTime);
                        }
                    }
                }
                break;
            // A cancelled gesture discards the recording unless it was already uploaded at max
            // duration, and resets the touch positions.
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    isRecording = false;
                    getView().cancelRecording();
                    if (!isMaxDurationReached)
                        ChatRoomHelper.getInstance().deleteAudioFile(mFilePath);
                    mFilePath = null;
                    mDownY = 0;
                    currentY = 0;
                    EventBusManager.notifyCommonEvent(new CommentEvent3(9));
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @WithTryCatchRuntime
    private void uploadVoice(@Nullable String mFilePath, long recordTime) {
        if (!TextUtils.isEmpty(mFilePath)) {
            uploadTask = new AudioUploadVoiceTask(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), mFilePath, new AudioUploadVoiceTask.UploadListener() {
                @Override
                public void onUploaded(AudioUploadVoiceTask.UploadedObject uploadObj) {
                    // Adding 0.5 before Math.round pushes the value up. Example: 1200 ms gives
                    // 1.7, which rounds to 2. An exact 2000 ms gives 2.5, which rounds to 3.
                    int duration = Math.round((float) recordTime * 1.0f / 1000 + 0.5f);
                    // Capped at 60 seconds. Example: 70000 ms gives 71, which is stored as 60.
                    if (duration > 60) duration = 60;
                    StringBuilder format = new StringBuilder();
                    // A null upload object still publishes the event, with empty content.
                    if (uploadObj != null) {
                        format.append(uploadObj.bucket).append(":").append(uploadObj.key).append(":").append(duration);
                    }
                    CommentEvent3 event3 = new CommentEvent3(6);
                    event3.type = 5;
                    event3.content = format.toString();
                    event3.isAnonymous = isAnonymous;
                    EventBusManager.notifyCommonEvent(event3);
                }

                @Override
                public void unFinished(String reason) {
                    // Only a non-empty reason is shown to the user.
                    if (!TextUtils.isEmpty(reason)) {
                        ToastUtil.showToastShort(reason);
                    }
                }

                @Override
                public void progress(int percent) {
                }
            });
            uploadTask.getStsToken(1, 1);
        }
    }

    /*************************************************************************************************/
    // 以下为评论点赞处理
    /*************************************************************************************************/

    @WithTryCatchRuntime
    private String handlerPraiseNum(@Nullable String praiseStr, boolean isAdd) {
        String result = "";
        if (TextUtils.isEmpty(praiseStr)) {
            result = isAdd ? "1" : "";
        } else {
            try {
                int num = Integer.parseInt(praiseStr);
                num = isAdd ? num + 1 : num - 1;
                result = num <= 0 ? "" : String.valueOf(num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = praiseStr;
            }
        }
        return result;
    }

    /**
     * 置顶评论
     *
     */
    @WithTryCatchRuntime
    public void pressTopComment(final long commendId, final int isTop) {
        if (getView() == null || getView().getHostActivity() == null)
            return;
        // isTop 1 pins and 0 unpins, going by the cancel and replace strings chosen below. Pinning
        // when no pin exists is sent straight away. Unpinning or replacing an existing pin first
        // asks for confirmation.
        if (isTop == 1 && (mTopList == null || mTopList.isEmpty())) {
            requestTopComment(commendId, isTop);
            return;
        }
        // Any earlier confirmation dialog is closed before a new one is created.
        UserInterfaceHelper.dismiss(topDialog);
        topDialog = new CommonExceptionDialog(getView().getHostActivity());
        topDialog.setExceptionTitle(isTop == 0 ? R.string.live_top_cancel_title : R.string.live_top_replace_title)
                .setLeftButton(isTop == 0 ? R.string.live_top_cancel_left : R.string.live_top_replace_left)
                .setRightButton(isTop == 0 ? R.string.live_top_cancel_right : R.string.live_top_replace_right)
                .setDialogCanceledOnTouchOutside(true).setDialogCancelable(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(topDialog) {
                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        // Only the right button sends the request. The left button and outside
                        // taps just close the dialog.
                        super.onRightButtonClicked();
                        requestTopComment(commendId, isTop);
                    }
                })
                .build();
    }

    @WithTryCatchRuntime
    final void requestTopComment(final long commendId, final int isTop) {
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("commentId", commendId);
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            params.put("isTop", isTop);
            getTaskStarter().startTask("https://live.videoapp.example/live/topcomment", params, new ImgoHttpCallBack<EmptyEntity>() {


                @Override
                public void previewCache(EmptyEntity result) {
                }

                @Override
                public void success(EmptyEntity data) {
                    ToastUtil.showToastShort( (isTop == 0 ? R.string.live_top_cancel : R.string.live_top_success));
                    refreshComment();
                }
            });
        }
    }

    /**
     * 点赞/取消赞评论
     */
    @WithTryCatchRuntime
    public void requestCommentPraise(boolean isAdd, @Nullable CommentEntity.Data.Comment mEntity) {
        // Local praise state and the count change only when requestLiveCommentPraise returns true.
        // The passed entity is updated in place, and no view redraw is triggered here.
        if (mEntity != null && praiseManager != null && praiseManager.requestLiveCommentPraise(isAdd, mActivityId, mEntity.commentId)) {
            if (isAdd) {
                praiseManager.addPraise(String.valueOf(mEntity.commentId));
            } else {
                praiseManager.removePraise(String.valueOf(mEntity.commentId));
            }
            mEntity.praiseNum = handlerPraiseNum(mEntity.praiseNum, isAdd);
        }
    }

    /*************************************************************************************************/
    // 以下为评论删除/投诉
    /*************************************************************************************************/

    @WithTryCatchRuntime
    private void requestReportOptions() {
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            getTaskStarter().startTask("https://comment.videoapp.example/v4/comment/reasonList", params, new ImgoHttpCallBack<ComplaintChoosenEntity.Data>() {

                @Override
                public void previewCache(ComplaintChoosenEntity.Data result) {
                }

                @Override
                public void success(ComplaintChoosenEntity.Data dataEntity) {
                    if (dataEntity != null && dataEntity.list != null && dataEntity.list.size() > 0) {
                        AudioComplaintCache.reportOptions = dataEntity.list;
                    }
                }

                @Override
                public void failed(@Nullable ComplaintChoosenEntity.Data result, int forView, int errCode,
                                   @Nullable String errMsg, @Nullable Throwable throwable) {
                    super.failed(result, forView, errCode, errMsg, throwable);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToastShort(errMsg);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void requestCommentComplaint(@Nullable CommentEntity.Data.Comment data, @Nullable ComplaintChoosenEntity.Data.Choosen choosen) {
        // A comment, a reason, a TaskStarter and a non-empty mActivityId are all needed. The
        // reason's name and id are sent together, with a loading indicator.
        if (data != null && choosen != null) {
            if (getTaskStarter() != null && !TextUtils.isEmpty(mActivityId)) {
                ImgoHttpParams params = new ImgoHttpParams();
                params.put("platform", "android");
                params.put("subjectType", "liveshow");
                params.put("subjectId", mActivityId);
                params.put("commentId", String.valueOf(data.commentId));
                params.put("content", choosen.name);
                params.put("reasonId", choosen.id);
                getTaskStarter().setShowLoading(true).startTask("https://comment.videoapp.example/v4/comment/report", params, new ImgoHttpCallBack<EmptyEntity>() {

                    @Override
                    public void previewCache(EmptyEntity result) {
                    }

                    @Override
                    public void success(EmptyEntity data) {
                        ToastUtil.showToastShort(R.string.fantuan_report_success);
                    }
                });
            }
        }
    }

    @WithTryCatchRuntime
    public void requestCommentDelete(@Nullable CommentEntity.Data.Comment data) {
        // The entry is removed from mDataList right after the request starts, without waiting for
        // the result. Removal depends on the Comment's equals, and no view redraw is triggered
        // here.
        if (getTaskStarter() != null && data != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "liveshow");
            params.put("subjectId", mActivityId);
            params.put("commentId", String.valueOf(data.commentId));
            getTaskStarter().setShowLoading(true).startTask("https://comment.videoapp.example/v4/comment/delete", params, new ImgoHttpCallBack<EmptyEntity>() {

                @Override
                public void previewCache(EmptyEntity result) {
                }

                @Override
                public void success(EmptyEntity data) {
                    ToastUtil.showToastShort(R.string.fantuan_more_delete_success);
                }
            });
            if (mDataList != null) {
                mDataList.remove(data);
            }
        }
    }
}
