package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.event.CommentEvent3;

/**
 * Answer of one sent comment. On success the host comment list of that activity is refreshed
 * (CommentEvent3 1) and the credits toast is asked for; on failure the server's message, or a
 * generic one, is shown.
 */
class SceneLiveRoomPresenter$1 extends ImgoHttpCallBack<EmptyEntity> {
    final SceneLiveRoomPresenter presenter;
    final String activityId;
    final long parentId;
    final int msgType;
    final String content;
    final String cameraId;

    SceneLiveRoomPresenter$1(SceneLiveRoomPresenter presenter, String activityId, long parentId, int msgType, String content, String cameraId) {
        this.presenter = presenter;
        this.activityId = activityId;
        this.parentId = parentId;
        this.msgType = msgType;
        this.content = content;
        this.cameraId = cameraId;
    }

    @Override
    public void previewCache(EmptyEntity data) {
    }

    @Override
    public void success(EmptyEntity data) {
        CommentEvent3 event = new CommentEvent3(1);
        event.mActivityId = activityId;
        event.mCameraId = cameraId;
        event.parentId = parentId;
        event.content = content;
        event.type = msgType;
        EventBusManager.notifyCommonEvent(event);
        presenter.requestCreditsToast(BaseApplication.getContext().getString(R.string.toast_commentsuccess_str));
    }

    @Override
    public void failed(@Nullable EmptyEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(data, httpStatus, errorCode, errorMsg, throwable);
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToastShort(R.string.live_send_failed);
        } else {
            ToastUtil.showToastShort(errorMsg);
        }
    }
}
