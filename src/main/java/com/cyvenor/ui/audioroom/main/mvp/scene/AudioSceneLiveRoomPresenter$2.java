/*
 * HTTP callback for the credits toast request sent by requestCreditsToast; it holds the presenter
 * and a fallback message. When the response carries a toast, the toast is shown through
 * CreditsToastManager on the view's host activity and reported as an event. A null response, a
 * response without a toast, or a failed request shows the fallback message as a short toast
 * instead.
 */
package com.cyvenor.ui.audioroom.main.mvp.scene;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

import java.util.Objects;

class AudioSceneLiveRoomPresenter$2 extends ImgoHttpCallBack<CreditsTaskToastEntity> {
    final AudioSceneLiveRoomPresenter presenter;
    final String msg;

    AudioSceneLiveRoomPresenter$2(final AudioSceneLiveRoomPresenter presenter, final String msg) {
        this.presenter = presenter;
        this.msg = msg;
    }

    @Override
    public void previewCache(final CreditsTaskToastEntity resultData) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(final CreditsTaskToastEntity resultData) {
        if (resultData != null && resultData.hasToast()) {
            CreditsToastManager.getInstance()
                    .showToast(Objects.requireNonNull(presenter.getView()).getHostActivity(), resultData, 5,
                            "live_sceneLive");
            ReportManager.getInstance().reportCv("c_successtasktoast", "live_sceneLive", null);
        } else {
            MLog.e("0", "AudioSceneLiveRoomPresenter", "requestCreditsToast() resultData.hasToast == false");
            ToastUtil.showToastShort(this.msg);
        }
    }

    @Override
    public void failed(@Nullable final CreditsTaskToastEntity resultData, final int errorType, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable errorBy) {
        ToastUtil.showToastShort(this.msg);
    }
}
