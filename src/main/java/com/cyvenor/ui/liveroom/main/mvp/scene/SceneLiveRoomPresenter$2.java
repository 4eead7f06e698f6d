/*
 * Handles the reply to the credits-toast request. When the reply carries a toast, it shows that
 * toast on the host activity and reports the display. Otherwise, and on any failure, it shows the
 * message captured at construction as a short toast.
 */
package com.cyvenor.ui.liveroom.main.mvp.scene;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

import java.util.Objects;

class SceneLiveRoomPresenter$2 extends ImgoHttpCallBack<CreditsTaskToastEntity> {
    final SceneLiveRoomPresenter presenter;
    /**
     * Fallback text shown whenever no credits toast can be shown.
     */
    final String msg;

    SceneLiveRoomPresenter$2(SceneLiveRoomPresenter sceneLiveRoomPresenter, String msg) {
        this.presenter = sceneLiveRoomPresenter;
        this.msg = msg;
    }

    @Override
    @WithTryCatchRuntime
    public void success(CreditsTaskToastEntity resultData) {
        if (resultData != null && resultData.hasToast()) {
            // Objects.requireNonNull throws if the view is gone when the reply arrives, so that
            // case never reaches the report call below.
            CreditsToastManager.getInstance().showToast(Objects.requireNonNull(presenter.getView()).getHostActivity(), resultData, 5, "live_sceneLive");
            ReportManager.getInstance().reportCv("c_successtasktoast", "live_sceneLive", null);
        } else {
            MLog.e("0", "SceneLiveRoomPresenter", "requestCreditsToast() resultData.hasToast == false ");
            ToastUtil.showToastShort(msg);
        }
    }

    /**
     * Cached previews are ignored, so only the network reply decides which toast appears.
     */
    @Override
    public void previewCache(CreditsTaskToastEntity resultData) {
    }

    @Override
    public void failed(@Nullable CreditsTaskToastEntity resultData, int errorType, int responseCode, @Nullable String response, @Nullable Throwable exception) {
        ToastUtil.showToastShort(this.msg);
    }
}
