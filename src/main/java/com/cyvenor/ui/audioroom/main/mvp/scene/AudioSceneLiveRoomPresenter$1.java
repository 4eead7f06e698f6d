package com.cyvenor.ui.audioroom.main.mvp.scene;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * Answer of a sent room comment: a sent comment asks for the credits task toast (falling back to
 * the comment-success tip); a refused one shows the server's message.
 */
class AudioSceneLiveRoomPresenter$1 extends ImgoHttpCallBack<Object> {
    final AudioSceneLiveRoomPresenter presenter;
    final String activityId;
    final long parentId;
    final int msgType;
    final String content;
    final String cameraId;

    AudioSceneLiveRoomPresenter$1(AudioSceneLiveRoomPresenter presenter, String activityId, long parentId, int msgType, String content, String cameraId) {
        this.presenter = presenter;
        this.activityId = activityId;
        this.parentId = parentId;
        this.msgType = msgType;
        this.content = content;
        this.cameraId = cameraId;
    }

    @Override
    public void previewCache(Object o) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(Object o) {
        presenter.requestCreditsToast(BaseApplication.getContext().getString(R.string.toast_commentsuccess_str));
    }

    @Override
    public void failed(@Nullable Object o, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(o, httpStatus, errorCode, errorMsg, throwable);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToastShort(errorMsg);
        }
    }
}
