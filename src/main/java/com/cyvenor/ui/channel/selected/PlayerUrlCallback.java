/*
 * Handles the second step, which fetches the real play address. A success with non-empty info and
 * a set routeInfo copies mCurDomain into domain, reports success and passes the entity to
 * executeThirdStep. A failure raises failureCount and hides the view and calls handError only when
 * shouldGiveUp agrees. Elapsed time since startTimeMillis is reported as a metric on success.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.utils.UmengAnalytics;

class PlayerUrlCallback extends ImgoHttpCallBack<PlayerUrlEntity> {
    final VideoPreviewView videoPreviewView;
    /**
     * Caller-supplied start time of the request, used only to measure elapsed time for the metric.
     */
    final long startTimeMillis;

    PlayerUrlCallback(VideoPreviewView videoPreviewView, long timeMillis) {
        this.videoPreviewView = videoPreviewView;
        startTimeMillis = timeMillis;
    }

    @Override
    public void previewCache(PlayerUrlEntity entity) {

    }

    @Override
    public void success(PlayerUrlEntity entity) {
        // routeInfo must still be set, since its definition is reported; empty info or a null
        // routeInfo goes to handError instead.
        if (entity != null && !TextUtils.isEmpty(entity.info)
                && videoPreviewView.routeInfo != null) {
            // 播放真正的播放地址
            videoPreviewView.domain = videoPreviewView.mCurDomain;
            ChannelPlayReporter.reportSecondStepSuccess(getTraceObject().getFinalUrl(),
                    videoPreviewView.routeInfo.definition);
            videoPreviewView.executeThirdStep(entity);

            // 以下代码时性能统计
            long consume = System.currentTimeMillis() - startTimeMillis;
            // Only a positive difference is reported; for example, 350 ms is sent as the value
            // 350.
            if (consume > 0) {
                UmengAnalytics.StartConsume.reportEventValue("ChannelAutoPlayer-2-Consume", (int) consume);
            }
        } else {
            videoPreviewView.handError();
        }
    }

    @Override
    public void failed(@Nullable PlayerUrlEntity entity, int errcode, int subcode, @Nullable String msg, @Nullable Throwable tr) {
        super.failed(entity, errcode, subcode, msg, tr);
        // failureCount is raised before shouldGiveUp is asked, so this failure counts toward the
        // decision.
        videoPreviewView.failureCount++;
        boolean isEnd = videoPreviewView.shouldGiveUp();
        ChannelPlayReporter.reportSecondStepError(getTraceObject().getFinalUrl(),
                videoPreviewView.routeInfo == null ? 0 : videoPreviewView.routeInfo.definition,
                errcode, msg, tr, isEnd);
        // When shouldGiveUp returns false, this callback only reports the error and leaves the
        // view as it is.
        if (isEnd) {
            videoPreviewView.setVisibility(View.GONE);
            // 放弃播放了
            videoPreviewView.handError();
        }
    }
}
