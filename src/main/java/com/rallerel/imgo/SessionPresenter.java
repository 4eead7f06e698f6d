/*
 * Adds three guarded account requests to a presenter: session validity, user info and whether a
 * password is set. Each request method sets its own in-flight flag and starts an HTTP task whose
 * callback is built from this presenter and a what code. The answer comes back through
 * onHandleMessage, which routes it to a private handler; the handler calls the matching hook or
 * the installed session bridge, then clears the flag. Subclasses override the hooks, supply
 * getActivity and keep their own message codes above MSG_OFFSET.
 */
package com.rallerel.imgo;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.CheckPwdSetEntity;
import com.rallerel.imgo.entity.CheckTicketStateEntity;
import com.rallerel.imgo.entity.ReqCB4CheckPwdSetEntity;
import com.rallerel.imgo.entity.ReqCB4CheckTicketStateEntity;
import com.rallerel.imgo.entity.ReqCB4UserLoginEntity;
import com.rallerel.imgo.entity.UserLoginEntity;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.mvp.BaseListFragment;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

public abstract class SessionPresenter<View extends BaseListFragment> extends BasePresenter2<View> {

    /**
     * Codes 1 to 3 are taken below, so subclass codes above 100 cannot collide with them.
     */
    protected static final int MSG_OFFSET = 100;
    private static final int MSG_CHECK_SESSION = 1;
    private static final int MSG_USER_INFO = 2;
    private static final int MSG_CHECK_PWD_SET = 3;

    private boolean mRequestCheckSession;
    private boolean mRequestUserInfo;
    private boolean mRequestCheckPwdSet;

    public SessionPresenter(View view) {
        super(view);
    }

    /**
     * 你的处理消息请从此开始<br>
     * Message.what值应该大于{@link #MSG_OFFSET}
     */
    @Override
    protected void onHandleMessage(@android.support.annotation.NonNull Message msg) {
        super.onHandleMessage(msg);
        // The casts assume each what code arrives with the Result type its request callback was
        // built for. The super call goes first so base-class handling runs for every message.
        switch (msg.what) {
            case MSG_CHECK_SESSION:
                handleMsgCheckSession((ReferenceHttpCallback.Result<CheckTicketStateEntity>) msg.obj);
                break;
            case MSG_USER_INFO:
                handleMsgUserInfo((ReferenceHttpCallback.Result<UserLoginEntity>) msg.obj);
                break;
            case MSG_CHECK_PWD_SET:
                handleMsgCheckPwdSet((ReferenceHttpCallback.Result<CheckPwdSetEntity>) msg.obj);
                break;
            default:
                break;
        }
    }

    protected void onSessionInvalid() {

    }

    protected void onUserInfo(@android.support.annotation.Nullable UserLoginEntity entity) {

    }

    /**
     * 密码设置信息<br>
     * 注意：如果没有帐号，此接口依然返回false
     */
    protected void onCheckPwdSet(boolean isSet) {

    }

    /**
     * 检查会话有效性
     */
    protected final boolean requestCheckSession() {
        // A second call while a check is in flight starts nothing and reports true, the same as a
        // request that was started.
        if (mRequestCheckSession)
            return true;
        final TaskStarter taskStarter = getTaskStarter();
        // Without a task starter nothing is sent and the flag stays false, so a later call can
        // retry.
        if (taskStarter == null)
            return false;
        mRequestCheckSession = true;
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "examplephone");
        taskStarter.configure(true).startTask("https://nuc.api.example/CheckTicket", params,
                new ReqCB4CheckTicketStateEntity(this, MSG_CHECK_SESSION));
        return mRequestCheckSession;
    }

    /**
     * 检查用户信息
     *
     * @return true: 需要请求
     */
    protected final boolean requestUserInfo() {
        if (mRequestUserInfo)
            return true;
        final TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null) {
            return false;
        }
        // An empty ticket from AppBaseInfoUtil skips the request and returns false, leaving the
        // flag unset.
        if (TextUtils.isEmpty(AppBaseInfoUtil.getTicket())) {
            return false;
        }
        mRequestUserInfo = true;
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "examplephone");
        taskStarter.configure(true).startTask("https://nuc.api.example/GetUserInfo", params,
                new ReqCB4UserLoginEntity(this, MSG_USER_INFO));
        return mRequestUserInfo;
    }

    protected final boolean requestCheckPwdSet() {
        if (mRequestCheckPwdSet)
            return true;
        final TaskStarter taskStarter = getTaskStarter();
        if (taskStarter == null)
            return false;
        mRequestCheckPwdSet = true;
        HttpParams params = new ImgoHttpParams();
        params.put("invoker", "examplephone");
        taskStarter.configure(true).startTask("https://nuc.api.example/CheckPwdSet", params,
                new ReqCB4CheckPwdSetEntity(this, MSG_CHECK_PWD_SET));
        return mRequestCheckPwdSet;
    }

    //--------------------------------------------------------
    // Result Message
    //--------------------------------------------------------

    /**
     * 处理会话校验
     */
    private void handleMsgCheckSession(@android.support.annotation.Nullable ReferenceHttpCallback.Result<CheckTicketStateEntity> result) {
        try {
            // A null or successful result needs no action. Only a FailureResult supplies the
            // message and code passed to the bridge, and getActivity may be null there.
            if (result == null || result.isSuccess()) {
                return;
            }
            if (result instanceof ReferenceHttpCallback.FailureResult) {
                final ReferenceHttpCallback.FailureResult<CheckTicketStateEntity> failureResult = (ReferenceHttpCallback.FailureResult<CheckTicketStateEntity>) result;
                SessionInstaller.getsBridgeInterface().onSessionInvalid(getActivity(), failureResult.getMessage(), failureResult.getCode());
            }
        } finally {
            // Clearing the flag in finally lets the next requestCheckSession go out even if the
            // bridge throws.
            mRequestCheckSession = false;
        }
    }

    private void handleMsgUserInfo(@android.support.annotation.Nullable ReferenceHttpCallback.Result<UserLoginEntity> result) {
        try {
            // A failed or null result reaches onUserInfo as null, the same as a success that
            // carried no entity.
            onUserInfo(result != null && result.isSuccess() ? result.getEntity() : null);
        } finally {
            mRequestUserInfo = false;
        }
    }

    private void handleMsgCheckPwdSet(@android.support.annotation.Nullable ReferenceHttpCallback.Result<CheckPwdSetEntity> result) {
        try {
            // Reports true only when the call succeeded, an entity came back and its isExist is
            // true; every other outcome reports false.
            onCheckPwdSet(result != null && result.isSuccess() && result.getEntity() != null && result.getEntity().isExist());
        } finally {
            mRequestCheckPwdSet = false;
        }
    }

    /**
     * These flags are true from a request's start until its result message has been handled.
     */
    protected final boolean isRequestCheckSession() {
        return mRequestCheckSession;
    }

    protected final boolean isRequestUserInfo() {
        return mRequestUserInfo;
    }

    protected final boolean isRequestCheckPwdSet() {
        return mRequestCheckPwdSet;
    }

    /**
     * 会话失效通知所用的页面
     */
    @Nullable
    protected abstract Activity getActivity();

}
