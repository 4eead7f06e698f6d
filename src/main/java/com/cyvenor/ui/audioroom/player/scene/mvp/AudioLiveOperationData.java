/*
 * Sends a request to follow an artist, built from the current user's id, ticket and page number.
 * The outcome is posted as message 5 through the handler given to the base class: true when the
 * success callback runs, false when the failed callback runs. Callers such as
 * AudioLiveOperationPresenter read that message to learn the result.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.audioroom.event.AudioLiveBaseData;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

public class AudioLiveOperationData extends AudioLiveBaseData {

    public AudioLiveOperationData(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        super(taskStarter, handler);
    }

    /**
     * 关注主播
     *
     * @param followId id
     */
    @WithTryCatchRuntime
    public void requestFollow(@NonNull final String followId) {
        // The request uses four parameters: uid from the device or user UUID, artistId from
        // followId, token from the login ticket, and pn from the shared report parameters.
        final LiveHttpParam param = new LiveHttpParam();
        final String uuid = AppBaseInfoUtil.getUUId();
        final String ticket = AppBaseInfoUtil.getTicket();
        param.put("uid", uuid);
        param.put("artistId", followId);
        param.put("token", ticket);
        param.put("pn", ReportParamsManager.getInstance().pvFpn);
        mTaskStarter.fr(true).startTask(
                "https://feed.videoapp.example/fans/addFollow",
                param, new ImgoHttpCallBack<String>() {
                    // Cached preview data is ignored, so only the network outcome produces a
                    // message.
                    @Override
                    public void previewCache(@Nullable String data) {
                    }

            @Override
            public void success(@Nullable String data) {
                // Success is judged only by this callback being invoked. The returned body is not
                // inspected.
                sendMessage(5, true);
            }

            @Override
            public void failed(@Nullable String data, int errCode, int errInnerCode, @Nullable String errMsg, @Nullable Throwable throwable) {
                // The base class's failure handling runs first, then the view is told the follow
                // failed.
                super.failed(data, errCode, errInnerCode, errMsg, throwable);
                sendMessage(5, false);
            }
        });
    }


}
