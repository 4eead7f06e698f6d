/*
 * Shows a frameless bottom dialog that holds a reply-composer child fragment for one comment,
 * sends the reply the user submits, and then runs two follow-up toast requests. Callers should
 * call setCommentInfo and setTaskStarter before showDialog, because onResume builds the child
 * fragment from those fields and every request goes through that starter. When the child reports a
 * submitted reply, submitComment posts it. On success, a task toast request and a credits toast
 * request both run. When the child asks to close, the dialog dismisses itself and allows state
 * loss.
 */
package com.cyvenor.ui.fantuan.reply;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * 评论回复层
 */
public class FantuanReplyCommentDialog extends DialogFragment {
    /**
     * Feed id that is sent as subjectId of the posted comment and as feedId of the task toast
     * request. It is set only by setCommentInfo.
     */
    String mFeedId;
    String mFantuanId;
    /**
     * Extra value passed on to the child fragment; null or empty is passed on as an empty string.
     */
    private String fantuanParam;

    /**
     * Comment being replied to, handed to the child fragment as its parent comment.
     */
    private CommentEntity.Data.Comment mComment;
    /**
     * Runs the network requests; when it is null, submitComment and getFantuanTaskToast return
     * without sending anything.
     */
    private TaskStarter mTaskStarter;

    View rootView;
    /**
     * Host activity stored by showDialog and later used as the context for the credits toast.
     */
    FragmentActivity activity;

    /**
     * Stores the activity first, then skips showing when the activity is null or finishing, or
     * when this dialog is already added, so a repeated call does not add the fragment twice. Any
     * exception from show is only logged.
     */
    public void showDialog(FragmentActivity act, String tag) {
        this.activity = act;
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        try {
            show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            LogUtil.e("FantuanReplyCommentDialog", e.getMessage());
        }
    }

    public void setCommentInfo(String fantuanId, String feedId, String fantuanParam, CommentEntity.Data.Comment comment) {
        mFantuanId = fantuanId;
        mFeedId = feedId;
        this.fantuanParam = fantuanParam;
        mComment = comment;
    }

    public void setTaskStarter(TaskStarter starter) {
        this.mTaskStarter = starter;
    }

    private TaskStarter getTaskStarter() {
        return mTaskStarter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default dialog frame, so the window styling comes from the
        // given theme.
        setStyle(STYLE_NO_FRAME, R.style.MGTransparentResizeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout holds flCommentContainer, which showFragment fills with the child
        // fragment.
        rootView = inflater.inflate(com.rallerel.imgo.activity.R.layout.fragment_fantuan_reply_comment, container, false);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Only the window animation is changed; if there is no window, the default animation
            // stays.
            window.setWindowAnimations(com.rallerel.imgo.activity.R.style.dialog_bottom_exit);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the foreground replaces the container's
        // child with a newly built composer.
        showFragment();
    }

    @WithTryCatchRuntime
    private void showFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FantuanReplyCommentFragment fragment = new FantuanReplyCommentFragment();
        Bundle bundle = new Bundle();
        // The child gets the parent comment, the fantuan id and the parameter through these
        // arguments, and out_transparent is always true. mFeedId is not passed and is used only
        // when the reply comes back to submitComment.
        bundle.putSerializable("parent_comment", mComment);
        bundle.putString("fantuan_ID", mFantuanId);
        bundle.putString("fantuan_Param", TextUtils.isEmpty(fantuanParam) ? "" : fantuanParam);
        bundle.putBoolean("out_transparent", true);
        fragment.setArguments(bundle);
        // The listener links the child to this dialog: submissions go to submitComment with the
        // stored feed and fantuan ids, and close requests dismiss the dialog.
        fragment.setReplyListener(new FantuanReplyCommentFragment.ReplyCallback() {
            @Override
            public void onCommentSubmitted(CommentEntity.Data.Comment comment, FantuanReplyCommentFragment.ReplyTarget target) {
                //提交评论
                submitComment(mFeedId, mFantuanId, target, comment);
            }

            @Override
            public void removeFragment() {
                if (rootView != null) {
                    // The root background is cleared first. Dismissal is then posted to the view
                    // so it runs after this callback returns, not inside it; if there is no view,
                    // the dialog dismisses at once.
                    rootView.setBackgroundResource(com.rallerel.base.R.color.transparent);
                }
                View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    });
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        transaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        transaction.replace(com.rallerel.imgo.activity.R.id.flCommentContainer, fragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, but that
        // change is then not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the add-comment request from a fixed platform and subject type, the user's uuid and
     * ticket, and vid as the subject id. Values put without a type use the default placement of
     * ImgoHttpParams.
     */
    public void submitComment(String vid, String fantuanId, FantuanReplyCommentFragment.ReplyTarget target, CommentEntity.Data.Comment comment) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "fantuan", HttpParams.Type.BODY);
        params.put("subjectId", vid, HttpParams.Type.BODY);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        params.put("fantuanId", fantuanId);
        //设置回复评论主要体现在这个parentId参数
        if (comment != null && !TextUtils.isEmpty(comment.parentId)) {
            params.put("parentId", comment.parentId, HttpParams.Type.BODY);
        }
        params.put("type", target.type);
        // Type 0 sends the text as content. Type 5 sends an empty content and puts the target's
        // content in voice. Any other type sends neither field. For example, type 5 with content X
        // gives content empty and voice X.
        if (target.type == 0) {
            params.put("content", target.content, HttpParams.Type.BODY);
        } else if (target.type == 5) {
            params.put("content", "", HttpParams.Type.BODY);
            params.put("voice", target.content, HttpParams.Type.BODY);
        }
        // The parameters are built before this check, so a missing starter drops the reply
        // silently.
        if (getTaskStarter() == null) {
            return;
        }
        getTaskStarter().startTask("https://comment.video.example/v4/comment/add",
                params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
                    @Override
                    public void previewCache(CommentEntity.Data.Comment data) {

                    }

                    @Override
                    public void success(CommentEntity.Data.Comment data) {
                        // A successful post starts both follow-up requests, and each shows a toast
                        // based on its own response.
                        getFantuanTaskToast(mFantuanId);
                        requestCreditsToast();
                    }

                    @Override
                    public void failed(@Nullable CommentEntity.Data.Comment data, int state, int code, @Nullable String errMsg, @Nullable Throwable dataType) {
                        super.failed(data, state, code, errMsg, dataType);
                        // The error report uses the URL from the callback's trace object when
                        // there is one and null otherwise. The server message, if it is not empty,
                        // is also shown to the user.
                        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                        //错误上报
                        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, code + "", state + "");
                        if (!TextUtils.isEmpty(errMsg)) {
                            FantuanToast.showToastShort(errMsg);
                        }
                    }
                });
    }

    @WithTryCatchRuntime
    private void requestCreditsToast() {
        // Credits toast request with type 5. Its failures are ignored, and a response without a
        // toast is only logged.
        HttpParams params = new ImgoHttpParams();
        params.put("type", 5);
        mTaskStarter.setSilent(true).startTask("https://credits.bz.video.example/credits/toast", params,
                new ImgoHttpCallBack<CreditsTaskToastEntity>() {
                    @Override
                    public void previewCache(CreditsTaskToastEntity creditsTaskToastEntity) {
                    }

                    @Override
                    public void success(CreditsTaskToastEntity resultData) {
                        if (resultData != null && resultData.hasToast()) {
                            // The toast is shown on the activity stored by showDialog, with fixed
                            // type and source values.
                            CreditsToastManager.getInstance().showToast(activity
                                    , resultData
                                    , 5
                                    , "fantuan_mxzydt");
                        } else {
                            MLog.e("0", "FantuanReplyCommentDialog", "requestCreditsToast() resultData.hasToast == false");
                        }
                    }

                    @Override
                    public void failed(@Nullable CreditsTaskToastEntity data, int state, int code, @Nullable String errMsg, @Nullable Throwable dataType) {
                    }
                });
    }

    /**
     * 吐槽任务弹窗
     *
     */
    @WithTryCatchRuntime
    private void getFantuanTaskToast(String fantuanId) {
        // Task toast request with the device id, type 4, the given fantuan id, the stored feed id
        // and the current page value.
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 4);
        params.put("fantuanId", fantuanId);
        params.put("feedId", mFeedId);
        params.put("cntp",ReportParamsManager.getInstance().pvFpn);

        if (getTaskStarter() == null) {
            return;
        }

        getTaskStarter().setSilent(true).startTask("https://hittop.bz.video.example/task/toast", params, new ImgoHttpCallBack<NetWorkToastEntity>() {

            @Override
            public void previewCache(NetWorkToastEntity entity) {
                // Cached data goes to previewToast, which does nothing, so only the network
                // response can show a toast.
                previewToast(entity);
            }

            @Override
            public void success(NetWorkToastEntity entity) {
                showSuccessToast(entity);
            }

            @Override
            public void failed(@Nullable NetWorkToastEntity netWorkToastEntity, int state, int code, @Nullable String errMsg, @Nullable Throwable dataType) {
                reportFailure(netWorkToastEntity, state, code, errMsg, dataType);
            }

            public void previewToast(NetWorkToastEntity entity) {
            }

            public void showSuccessToast(NetWorkToastEntity data) {
                // If the response or its toast text is missing or empty, the app's local
                // comment-success string is shown instead, so a successful task request still
                // gives the user a confirmation.
                if (data != null && data.data != null && !TextUtils.isEmpty(data.data.toast)) {
                    FantuanToast.showToastShort(data.data.toast);
                } else {
                    FantuanToast.showToastShort(BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.toast_commentsuccess_str));
                }
            }

            public void reportFailure(@Nullable NetWorkToastEntity netWorkToastEntity, int state, int code, @Nullable String errMsg, @Nullable Throwable dataType) {
                // Because this method sits inside the anonymous callback, super here is
                // ImgoHttpCallBack.failed. The failure is then reported with the trace URL, or
                // null when there is no trace object.
                super.failed(netWorkToastEntity, state, code, errMsg, dataType);
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                //错误上报
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, code + "",state+"");
            }
        });
    }
}
