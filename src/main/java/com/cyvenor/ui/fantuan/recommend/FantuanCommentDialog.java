/*
 * A comment-input dialog for a fantuan feed. The caller supplies the task starter, the target ids
 * with an optional parent comment, and a listener before the user sends. A text watcher enables
 * the send button and rearranges the counter and button, and sendComment validates the input
 * before postComment calls the comment API. On success the listener is told and the dialog closes.
 * Then getFantuanTaskToast passes a closure to a try/catch aspect, which leads through
 * runTaskToastAspect to requestTaskToast, whose reply FantuanCommentDialog$6 shows as a toast.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanToast;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FantuanCommentDialog extends Dialog {
    /**
     * Built once by the static initializer; getFantuanTaskToast reads it to create each join
     * point, so it must be set before any call.
     */
    private static JoinPoint.StaticPart taskToastStaticPart = null;
    private MgFrescoImageView sendView;
    private TextView mTvNumCounter;
    private EditText mEditText;
    private View mLoadingView;
    private String mFantuanId;
    private String mFeedId;
    /**
     * Null until setTaskStarter runs; in that case sendComment returns silently and
     * requestTaskToast sends nothing.
     */
    private TaskStarter mTaskStarter;
    private View rootView;
    private InputMethodManager mInputManager;
    private CommentListener commentListener;
    /**
     * Optional; only its parentId is read, and only a non-empty one is added to the request.
     */
    private CommentEntity.Data.Comment comment;

    static {
        initJoinPoints();
    }

    // Join point description of getFantuanTaskToast used by the aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanCommentDialog.java", FantuanCommentDialog.class);
        taskToastStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFantuanTaskToast", "com.cyvenor.ui.fantuan.recommend.FantuanCommentDialog",
                "java.lang.String", "fantuanId", "", "void"), 314);
    }

    /**
     * Every constructor applies the same transparent style whatever its other arguments are, and
     * builds the views at once.
     */
    public FantuanCommentDialog(@NonNull Context context) {
        super(context, com.cyvenor.live.R.style.MGTransparentDialog);
        initView(context);
    }

    public FantuanCommentDialog(@NonNull Context context, int themeResId) {
        super(context, com.cyvenor.live.R.style.MGTransparentDialog);
        initView(context);
    }

    protected FantuanCommentDialog(@NonNull Context context, boolean cancelable, @NonNull DialogInterface.OnCancelListener cancelListener) {
        super(context, com.cyvenor.live.R.style.MGTransparentDialog);
        initView(context);
    }

    public void setTaskStarter(TaskStarter taskStarter) {
        this.mTaskStarter = taskStarter;
    }

    /**
     * The ids are read later when sending: mFeedId and mFantuanId by postComment, and both again
     * by the task-toast request. Set them before the dialog can send.
     */
    public void setCommentTarget(String fantuanId, String feedId, CommentEntity.Data.Comment comment) {
        mFantuanId = fantuanId;
        mFeedId = feedId;
        this.comment = comment;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    private void initView(Context context) {
        setContentView(com.rallerel.imgo.activity.R.layout.fantuan_dialog_item_comment);
        // The input manager comes from the application context, not from the dialog's context.
        mInputManager = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditText = (EditText) findViewById(com.rallerel.imgo.activity.R.id.etAddComment);
        sendView = (MgFrescoImageView) findViewById(com.rallerel.imgo.activity.R.id.ivAddComment);
        mTvNumCounter = (TextView) findViewById(com.rallerel.imgo.activity.R.id.tvNumCounter);
        mLoadingView = findViewById(com.rallerel.imgo.activity.R.id.loadingFrame);
        rootView = findViewById(com.rallerel.imgo.activity.R.id.lRoot);

        // A tap on the root layout closes the dialog without sending.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        mEditText.addTextChangedListener(mTextWatcher);
        // The send button starts disabled until the watcher sees acceptable text.
        setFilter();
    }

    /**
     * 设置不可发送
     */
    private void setFilter() {
        sendView.setEnabled(false);
    }


    /**
     * 设置可发送
     */
    private void removeFilter() {
        sendView.setEnabled(true);
    }


    private TaskStarter getTaskStarter() {
        return mTaskStarter;
    }

    /**
     * The guards run in order and each ends the send. Only the network check and the length check
     * show a toast; a hidden dialog, disabled button, missing task starter or logged-out user
     * return with no message.
     */
    public void sendComment() {
        if (!isShowing()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.noah_network_not_success);
            return;
        }

        // A disabled button means the watcher last saw 0 or more than 150 characters once spaces
        // were removed.
        if (mEditText.getText() == null || !sendView.isEnabled()) {
            return;
        }

        String strContent = mEditText.getText().toString();
        String doubleCheckContent = strContent.replace(" ", "");

        // The length is counted after removing spaces. For example, "a b" becomes "ab" (2) and
        // passes, while " a " becomes "a" (1) and shows the limit toast.
        if (doubleCheckContent.length() < 2 || TextUtils.isEmpty(doubleCheckContent)) {
            FantuanToast.showToastShort(R.string.toast_comment_contentlimit);
            return;
        }
        if (getTaskStarter() == null) {
            return;
        }

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isLogined()) {
            return;
        }

        // The loading view shown here is hidden again by both the success and the failure
        // callback.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        // The text is sent as typed, spaces included; the stripped copy is used only for the
        // length check.
        postComment(mFeedId, mFantuanId, strContent, comment);
    }


    @Override
    public void onAttachedToWindow() {
        // Focus and the soft keyboard are requested 200 ms after the dialog is attached rather
        // than at once; both references are null-checked inside the delayed task.
        mEditText.postDelayed(() -> {
            if (mEditText != null) {
                mEditText.requestFocus();
            }
            if (mInputManager != null) {
                mInputManager.showSoftInput(mEditText, 0);
            }
        }, 200);
    }

    /**
     * The text and ids go in the request body; parentId is added only for a reply whose parent
     * comment has a non-empty parentId.
     */
    public void postComment(String feedId, String fantuanId, String strContent, final CommentEntity.Data.Comment comment) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", "fantuan", HttpParams.Type.BODY);
        params.put("subjectId", feedId, HttpParams.Type.BODY);
        params.put("content", strContent, HttpParams.Type.BODY);
        params.put("type", 0);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        params.put("fantuanId", fantuanId);
        if (comment != null && !TextUtils.isEmpty(comment.parentId)) {
            params.put("parentId", comment.parentId, HttpParams.Type.BODY);
        }

        // The reply is parsed as a Comment, but success uses none of its data.
        getTaskStarter().startRequest("https://comment.example/v4/comment/add", params, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {
            @Override
            public void previewCache(CommentEntity.Data.Comment data) {

            }

            @Override
            public void success(CommentEntity.Data.Comment data) {
                // Hide the loading view before showing the toast, notifying the listener and
                // dismissing.
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.setVisibility(View.GONE);
                }

                String mCommentSuccess = BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.toast_commentsuccess_str);
                FantuanToast.showToastShort(mCommentSuccess);
                if (commentListener != null) {
                    commentListener.onSuccess();
                }
                if (FantuanCommentDialog.this.isShowing()) {
                    FantuanCommentDialog.this.dismiss();
                }
                // The task toast uses the mFantuanId field, not the fantuanId parameter, and is
                // requested only after the dialog has been dismissed.
                getFantuanTaskToast(mFantuanId);
            }

            @Override
            public void failed(@Nullable CommentEntity.Data.Comment data, int requestCode, int netCode, @Nullable String message, @Nullable Throwable tr) {
                // Base failure handling runs first. Then the error is reported, any non-empty
                // server message is shown, the listener is told, and the dialog closes, so a
                // failure also ends the input.
                super.failed(data, requestCode, netCode, message, tr);
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.setVisibility(View.GONE);
                }
                String url = getTraceObject() == null ? null : getTraceObject().getUrl();
                UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(netCode), String.valueOf(requestCode));

                if (!TextUtils.isEmpty(message)) {
                    FantuanToast.showToastShort(message);
                }
                if (commentListener != null) {
                    commentListener.onFailed();
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 弹出通用的任务弹层
     *
     * @param mfantuanId
     */
    @WithTryCatchRuntime
    private void getFantuanTaskToast(String mfantuanId) {
        // The body runs inside a closure given to LibTryCatchRuntimeAspect. Anything that escapes
        // is rethrown through rethrow without being wrapped.
        try {
            JoinPoint joinPoint = Factory.makeJP(taskToastStaticPart, this, this, mfantuanId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = {this, mfantuanId, joinPoint};
            aspect.excuteWithTryCatch(new TaskToastClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is unchecked, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Asks for a task toast of type 4 for this fantuan and feed. Nothing is sent unless a task
     * starter is set and the user is logged in, and the reply is handled by
     * FantuanCommentDialog$6.
     */
    private static final void requestTaskToast(FantuanCommentDialog thisObj, String mfantuanId, JoinPoint joinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 4);
        params.put("fantuanId", mfantuanId);
        params.put("feedId", thisObj.mFeedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);

        if (thisObj.getTaskStarter() != null && SessionManager.isUserLogined()) {
            thisObj.getTaskStarter().setRequestFlag(true)
                    .startRequest("https://tasks.example/task/toast", params, new FantuanCommentDialog$6(thisObj));
        }
    }


    //异常捕获切面类
    // 编译期切面拦截对应的是内部方法
    static final void runTaskToastAspect(FantuanCommentDialog thisObj, String mfantuanId, JoinPoint joinPoint) {
        // The same join point is passed twice, once as a plain join point and once cast to a
        // ProceedingJoinPoint.
        runRequestTaskToastAspect(thisObj, mfantuanId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object runRequestTaskToastAspect(FantuanCommentDialog thisObj, String mfantuanId, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas and debug builds run unguarded; other builds report errors instead of crashing
        if (AppBaseInfoUtil.isOverSea()) {
            requestTaskToast(thisObj, mfantuanId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestTaskToast(thisObj, mfantuanId, proceedingJoinPoint);
        } else {
            // Outside overseas and debug builds, any throwable from the request is printed and
            // reported with the activity stack instead of reaching the caller.
            try {
                requestTaskToast(thisObj, mfantuanId, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always returns null; the closure that calls this does not use the value either.
        return null;
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the dialog is hidden, the button state and layout are left as they are.
            if (!isShowing()) {
                Log.e(FantuanCommentDialog.class.getSimpleName(), "isShowing return: " + isShowing());
                return;
            }

            // Only spaces are removed before counting. An all-space text gives 0 and 151 non-space
            // characters exceed the limit, so both disable sending; 1 to 150 enable it.
            String subString = s.toString().replace(" ", "");
            if (subString.length() == 0 || subString.length() > 150) {
                setFilter();
                Log.e(FantuanCommentDialog.class.getSimpleName(), "afterTextChanged: setFilter, result: " + sendView.isEnabled() + ", string:" + subString);
            } else {
                removeFilter();
                Log.e(FantuanCommentDialog.class.getSimpleName(), "afterTextChanged: removeFilter, result: " + sendView.isEnabled() + ", string:" + subString);
            }

            // With more than one line the counter is shown and the send button is aligned to the
            // bottom of the input. A single line hides the counter and centres the button. Passing
            // 0 to addRule removes the opposite rule.
            if (mEditText.getLineCount() > 1) {
                mTvNumCounter.setVisibility(View.VISIBLE);

                String counterStr = BaseApplication.getContext().getResources().getString(R.string.comment_numlimit_counter);
                // The counter uses the raw length with spaces included, so it can differ from the
                // count that decides whether sending is allowed.
                mTvNumCounter.setText(s.length() + counterStr);
                ((RelativeLayout.LayoutParams) sendView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) sendView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, com.rallerel.imgo.activity.R.id.etAddComment);
            } else {
                mTvNumCounter.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) sendView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) sendView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
    };

    /**
     * onSuccess is called after a successful post and before the dialog dismisses; onFailed is
     * called after a failed one.
     */
    public interface CommentListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Runs runTaskToastAspect for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class TaskToastClosure extends AroundClosure {
        TaskToastClosure(Object[] state) {
            super(state);
        }

        /**
         * The state must be ordered {dialog, fantuan id, join point}, matching the closureArgs
         * array built in getFantuanTaskToast.
         */
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            runTaskToastAspect((FantuanCommentDialog) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
