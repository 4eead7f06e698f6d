package com.cyvenor.ui.audioroom.manager;

import android.support.annotation.Nullable;

import com.cyvenor.task.http.HttpCallBack;

/**
 * Hands the balance answer on as one update: code 200 with the data on success, the answer's
 * error code and message (and whatever data came) on failure.
 */
abstract class AudioLiveBalanceHttpCallback extends HttpCallBack<AudioLiveBalanceHttpResultBean.DataBean> {

    public abstract void onUpdate(int code, String msg, AudioLiveBalanceHttpResultBean.DataBean result);

    @Override
    public void success(AudioLiveBalanceHttpResultBean.DataBean data) {
        onUpdate(SUCCESS_CODE, null, data);
    }

    @Override
    public void failed(@Nullable AudioLiveBalanceHttpResultBean.DataBean data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        onUpdate(errorCode, errorMsg, data);
    }
}
