/*
 * Handles the play source response for the owning PlayerSourceTask. onPreExecute stamps the start
 * time. On success the callback reports, stores auth data and fetches star point data, then either
 * takes the free path or starts playback unless the protect task forbids it. On failure it
 * separates business errors, which record the error and update casting state, from other errors,
 * which move to the next mobile host and request again until the last host fails.
 */
package com.rallerel.player.player.task;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.touping.util.DLNAConfig;
import com.rallerel.player.utils.PlayerTimeReportUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.task.http.HttpResponseObject;

/**
 * 解析鉴权回调
 */

class SourceCallback extends ImgoHttpCallBack<PlayerSourceEntity> {

    /**
     * Owning task whose player data, layer and report methods every callback uses.
     */
    final PlayerSourceTask playerSourceTask;
    //为 true 时走免费处理流程
    final boolean showFree;
    //开始时间---用于上报时间
    long startTime;

    SourceCallback(PlayerSourceTask playerSourceTask, boolean showFree) {
        this.playerSourceTask = playerSourceTask;
        this.showFree = showFree;
    }

    /**
     * Cached responses are ignored; only the network result drives playback.
     */
    @Override
    public void previewCache(PlayerSourceEntity playerSourceEntity) {
    }

    /**
     * Must run before success or failed, since both measure their duration from startTime.
     */
    @Override
    public void onPreExecute() {
        //开始时间
        startTime = System.currentTimeMillis();
        //点播一层请求播放信息接口前
        playerSourceTask.reportPre();
    }

    @Override
    public void success(PlayerSourceEntity playerSourceEntity) {
        playerSourceTask.log("点播一层success");
        // When this check returns true the callback stops here, so none of the reports, auth
        // updates or playback below run.
        if (playerSourceTask.checkPlayVideoTypeAndJump(playerSourceEntity)) return;
        //结束时间---用于上报时间
        int time = (int) (System.currentTimeMillis() - startTime);
        UmengAnalytics.CoreApi.reportEvent("Api-vodSource", "complete");
        // Only the avatar loading checks for null; the calls below receive the entity as is, null
        // included.
        if (playerSourceEntity != null) {
            //加载头像
            DropToast.loadAvatars(playerSourceEntity.auth_info);
        }
        //session失效的处理
        playerSourceTask.checkSessionAvailable(playerSourceEntity);
        //数据上报对象
        PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        //请求播放信息接口时间
        playerSourceInfo.requestTime = getTraceObject().getStepDuration(1);
        playerSourceInfo.finalUrl = getTraceObject().getFinalUrl();
        // 埋点时专用videoUrl重新赋值
        if(playerSourceTask.mPlayerData.mVodReportProxy!=null){
            playerSourceTask.mPlayerData.mVodReportProxy.setVideoUrlData(playerSourceEntity);
        }
        //鉴权信息写入配置
        playerSourceTask.updateAuthData(playerSourceEntity);
        //获取星点数据
        playerSourceTask.getStarPointData();
        //点播一层（解析/鉴权）成功时
        playerSourceTask.reportSuccess(time);
        // The free path replaces normal playback: sourceSuccess and the dispatcher message run
        // only in the else branch.
        if (showFree) {
            playerSourceTask.handleFree();
        } else {
            boolean play = true;
            //mProtectTask 存在时由其决定是否允许播放
            if (playerSourceTask.mPlayerData.mProtectTask != null) {
                // Play is allowed by default and is withheld only when a protect task exists and
                // forbids it; in that case neither sourceSuccess nor the success message is sent.
                play = !playerSourceTask.mPlayerData.mProtectTask.forbiddenPlay();
            }
            if (play) {
                playerSourceTask.sourceSuccess(playerSourceEntity, playerSourceInfo);
                playerSourceTask.mPlayerLayer.mMsgDispatcher.msgSourceSuccess(playerSourceEntity);
            }
        }
    }

    @Override
    public void failed(PlayerSourceEntity entity, int httpStatus, int errorCode, @Nullable String info, @Nullable Throwable throwable) {
        playerSourceTask.log("点播一层鉴权failed: httpStatus = " + httpStatus + ", code = " + errorCode + ", info = " + info);
        //结束时间---用于上报时间
        int time = (int) (System.currentTimeMillis() - startTime);
        //session失效的处理
        playerSourceTask.checkSessionAvailable(entity);
        //数据上报对象
        PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        //请求播放信息接口时间
        playerSourceInfo.requestTime = getTraceObject().getStepDuration(1);
        playerSourceInfo.finalUrl = getTraceObject().getFinalUrl();
        // 埋点时专用videoUrl重新赋值
        if(playerSourceTask.mPlayerData.mVodReportProxy!=null){
            playerSourceTask.mPlayerData.mVodReportProxy.setVideoUrlData(entity);
        }
        //区分业务异常与网络异常
        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
            //鉴权信息写入配置
            playerSourceTask.updateAuthData(entity);
            //点播一层（解析/鉴权）失败上报
            playerSourceTask.reportFailed(entity, time);
            //接口完成事件上报
            UmengAnalytics.CoreApi.reportEvent("Api-vodSource", "complete");
            // The stored error code is the HTTP status, while errorCode goes to sourceError next;
            // the setters are chained on the shared error entity in mPlayerData.
            playerSourceTask.mPlayerData.mSourceErrorEntity
                    .setErrCode(httpStatus)
                    .setErrorMsg(info)
                    .setEntity(entity)
                    .setVideoId(playerSourceTask.mPlayerData.mVideoId);
            playerSourceTask.sourceError(errorCode, info, playerSourceInfo, throwable, showFree);
            //获取星点数据
            playerSourceTask.getStarPointData();
            //业务异常鉴权上报
            playerSourceTask.reportErrorAuth();
            UeecReporterUtil.report("点播一层getSource业务异常code:" + errorCode + " info:" + info
                    , "310001", UeecReporterUtil.getVodLob());
            //DLNA 状态更新
            if (entity != null && !CollectionUtil.isEmpty(entity.shadowSources)) {
                // Shadow sources are replaced when present and cleared to null otherwise, so
                // entries from an earlier response do not carry over.
                DLNAConfig.getInstance().setShadowSources(entity.shadowSources);
            } else {
                DLNAConfig.getInstance().setShadowSources(null);
            }
            // With a null entity or a null shadow the DLNA enable flag keeps its previous value.
            // Flag 1 enables casting and sets the tips; any other flag disables casting and calls
            // stopDLNA(false).
            if (entity != null) {
                DLNAConfig.getInstance().setShadow(entity.shadow);
                if (entity.shadow != null) {
                    if (entity.shadow.flag == 1) {
                        DLNAConfig.getInstance().setDlnaEnable(true);
                        //设置投屏提示
                        if (playerSourceTask.mPlayerLayer.mTouPingView != null) {
                            playerSourceTask.mPlayerLayer.mTouPingView.setDlnaTips(entity.shadow.tips);
                        }
                    } else {
                        DLNAConfig.getInstance().setDlnaEnable(false);
                        //停止Dlna投放
                        if (playerSourceTask.mPlayerLayer != null) {
                            playerSourceTask.mPlayerLayer.stopDLNA(false);
                        }
                    }
                }
            }

        } else {
            //网络异常上报
            playerSourceTask.reportFailed(entity, time);
            // Host failover example with three hosts: a failure at index 0 or 1 advances to the
            // next host and requests again, while index 2 reaches length - 1 and ends retrying. An
            // empty host array gives -1, so the first failure is already the last.
            if (playerSourceTask.mPlayerData.mMobileHostIndex >= playerSourceTask.mPlayerData.mMobileHosts.length - 1) {
                //所有域名都已请求失败
                playerSourceTask.mPlayerData.isAuthLastRetry = true;
                playerSourceTask.sourceFail(httpStatus, errorCode, info, throwable, playerSourceInfo);
            } else {
                //换下一个域名重试
                playerSourceTask.mPlayerData.isAuthLastRetry = false;
                // isAuthLastRetry is set before sourceFail in both branches, so the flag is
                // current when sourceFail runs. The index advances only afterwards, before the new
                // request.
                playerSourceTask.sourceFail(httpStatus, errorCode, info, throwable, playerSourceInfo);
                playerSourceTask.mPlayerData.mMobileHostIndex++;
                playerSourceTask.mPlayerData.reportContinue();
                playerSourceTask.getSource();
            }
            // Runs for every non-business failure, whether or not a retry follows.
            playerSourceTask.reportFail(entity);

        }
    }

    @Override
    public void onPostExecute(HttpResponseObject response, Object obj, Throwable throwable) {
        // Base handling runs before the player state changes below.
        super.onPostExecute(response, obj, throwable);
        playerSourceTask.mPlayerData.mPlayContent = 1;
        // The info loading view is shown only on the first start of playback.
        if (playerSourceTask.mPlayerData.isFirstStartPlay) {
            playerSourceTask.mPlayerData.mPlayerCallback.showInfoLoading();
        }
        // Timing since onPreExecute is reported only while the player has not yet rendered its
        // first frame.
        if (playerSourceTask.mPlayerLayer.mImgoPlayer.isBeforeFirstFrame()) {
            PlayerTimeReportUtil.report(playerSourceTask.mPlayerData.mVideoId,
                    "",
                    "",
                    PlayerData.sSplayId,
                    1,
                    System.currentTimeMillis() - startTime,
                    PlayerData.sRetryBeforeRender);
        }
    }
}
