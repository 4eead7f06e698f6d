/*
 * Works out whether the playing video can get a free-traffic stream URL through FreeManager, and
 * stores the results in the shared mPlayerLayer.mPlayerData. updateVideoFreeUrl clears earlier
 * results and checks the network and the free switch. It then calls setFreeDefinition to pick a
 * target definition, and it requests a URL only when that target matches the current definition.
 * showFreeLayout later reads the same stored state (target definition, isFreeSuccess) to decide
 * whether to pause and show a prompt, so it depends on that earlier run. updateTargetFreeUrl
 * repeats the request for mAsyncUrl, and the remaining methods send report events.
 */
package com.rallerel.player.player.task;

import android.text.TextUtils;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.FreeManager;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.reporter.ReportManager;

import java.util.ArrayList;

/**
 * 免流任务
 */
public class FreeTask {
    /**
     * Owning layer whose mPlayerData holds every value read or written here; it is dereferenced
     * without null checks, so it must be non-null.
     */
    PlayerLayer mPlayerLayer;


    public FreeTask(PlayerLayer playerLayer){
        mPlayerLayer  = playerLayer ;
    }

    /**
     * Each early exit reports false with a null URL; otherwise the result arrives later through
     * FreeManager's callback. The fields are cleared before any check, so a failed attempt never
     * leaves a free URL from a previous video behind.
     */
    @WithTryCatchRuntime
    void updateVideoFreeUrl(final DownloadHelper.FreeUrlCallback callBack){

        //清空以前所有免流数据
        mPlayerLayer.mPlayerData.mVideoFreeUrl = null;
        mPlayerLayer.mPlayerData.mVideoFreeIconUrl = null;
        mPlayerLayer.mPlayerData.mVideoFreeIcon = null;
        mPlayerLayer.mPlayerData.mFreeUrlEntity = null;
        mPlayerLayer.mPlayerData.isFreeSuccess = false;
        // Free URLs are only sought for a known stream URL, on an active mobile network, with the
        // free service enabled.
        if(mPlayerLayer.mPlayerData.mVideoUrl == null
                || !NetworkUtil.isMobileNetworkActive()
                || !FreeManager.isFreeEnabled()){
            callBack.onFinish(false, null, null, null);
            return;
        }

        // Sets mFreeTargetDefinition; if the current definition is not allowed for free playback,
        // the target differs and the request is skipped here, and showFreeLayout can then offer a
        // definition switch.
        setFreeDefinition();

        if(mPlayerLayer.mPlayerData.mFreeTargetDefinition != mPlayerLayer.mPlayerData.mCurrentDefinition){//清晰度不一致
            callBack.onFinish(false, null, null, null);
            return;
        }

        FreeManager.requestFreeUrl(0,
                "点播", "点播",
                mPlayerLayer.mPlayerData.mVideoName,
                mPlayerLayer.mPlayerData.mVideoId,
                mPlayerLayer.mPlayerData.mVideoUrl, new FreeManager.FreeUrlCallBack() {
            @Override
            public void onSuccess(PlayLTVideoRep1 entity) {
                // The raw response is stored even when it counts as a failure, so mFreeUrlEntity
                // always reflects the last reply, possibly null.
                mPlayerLayer.mPlayerData.mFreeUrlEntity = entity;
                // A response counts as success only with result "0" and a non-empty URL.
                if(entity == null
                        || !"0".equals(entity.getResult())
                        || TextUtils.isEmpty(entity.getUrl())){
                    callBack.onFinish(false, null, null, null);
                } else {
                    // The network is checked again because it may have changed during the request;
                    // if it is no longer mobile, isFreeSuccess stays false.
                    if (NetworkUtil.isMobileNetworkActive()) {
                        mPlayerLayer.mPlayerData.isFreeSuccess = true;
                        mPlayerLayer.mPlayerData.mVideoFreeUrl = entity.getUrl();
                        mPlayerLayer.mPlayerData.mVideoFreeIconUrl = entity.getDescurl();
                        mPlayerLayer.mPlayerData.mVideoFreeIcon = entity.getIcon();
                        callBack.onFinish(true, entity.getUrl(), null, null);
                    } else {
                        callBack.onFinish(false, null, null, null);
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callBack.onFinish(false, null, errorCode, errorMsg);
            }
        });
    }

    /**
     * Same flow as updateVideoFreeUrl but for mAsyncUrl. It writes only the two mAsync fields and
     * leaves isFreeSuccess and mFreeUrlEntity untouched. The definition is given as a string and
     * checked directly, not chosen by setFreeDefinition.
     */
    @WithTryCatchRuntime
    void updateTargetFreeUrl(String definition, final DownloadHelper.FreeUrlCallback callBack){

        //清空以前所有异步免流数据
        mPlayerLayer.mPlayerData.mAsyncFreeUrl = null;
        mPlayerLayer.mPlayerData.mAsyncFreeIconUrl = null;

        if(mPlayerLayer.mPlayerData.mAsyncUrl == null
                || !NetworkUtil.isMobileNetworkActive()
                || !FreeManager.isFreeEnabled()){
            callBack.onFinish(false, null, null, null);
            return;
        }

        if(!changeAsynFreeDenifition(definition)){
            callBack.onFinish(false, null, null, null);
            return;
        }

        FreeManager.requestFreeUrl(0,
                "点播", "点播",
                mPlayerLayer.mPlayerData.mVideoName,
                mPlayerLayer.mPlayerData.mVideoId,
                mPlayerLayer.mPlayerData.mAsyncUrl, new FreeManager.FreeUrlCallBack() {
            @Override
            public void onSuccess(PlayLTVideoRep1 entity) {
                if(entity == null
                        || !"0".equals(entity.getResult())
                        || TextUtils.isEmpty(entity.getUrl())){
                    callBack.onFinish(false, null, null, null);
                } else {
                if (NetworkUtil.isMobileNetworkActive()){
                    mPlayerLayer.mPlayerData.mAsyncFreeUrl = entity.getUrl();
                    mPlayerLayer.mPlayerData.mAsyncFreeIconUrl = entity.getDescurl();
                    callBack.onFinish(true, entity.getUrl(), null, null);
                } else{
                        callBack.onFinish(false, null, null, null);
                }
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
                callBack.onFinish(false, null, errorCode, errorMsg);
            }
        });
    }

    /**
     * A null or empty FreeManager.freeDefinitions means no restriction, so any definition passes;
     * otherwise it is an exact string match, e.g. list ["2","3"] accepts "3" and rejects "1".
     */
    @WithTryCatchRuntime
    boolean changeAsynFreeDenifition(String definition) {
        //合法清晰度校验
        if(FreeManager.freeDefinitions == null || FreeManager.freeDefinitions.size() == 0){
            return true;
        }
        return FreeManager.freeDefinitions.contains(definition);
    }

    /**
     * Returns true when playback may go on, and false after pausing the player and showing a
     * prompt. The checks apply only to non-local playback on mobile, with the non-Wi-Fi warning
     * setting on (default true) and the notice not yet shown. The cases are tested in order: free
     * service off, definition mismatch, then no free URL obtained without a flow-related failure.
     */
    @WithTryCatchRuntime
    public boolean showFreeLayout(){
        if(mPlayerLayer.mPlayerData.mLocalPath == null
                && NetworkUtil.isMobileNetworkActive()
                && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                && !FreeManager.isFreeNoticeShown()){
            if(!FreeManager.isFreeEnabled()){
                mPlayerLayer.mImgoPlayer.pause();
                // The prompt appears inside the async callback and only if the weak activity
                // reference is still alive; the last argument is 0 while an ad runs and 2
                // otherwise.
                FreeManager.requestFreeInfo("1", new FreeManager.FreeInfoCallBack() {
                    @Override
                    public void finish(FreeInfoEntity accountInfo) {
                        mPlayerLayer.mMsgDispatcher.msgFreeEntity(accountInfo);
                        if(mPlayerLayer.mPlayerData.mActivity != null && mPlayerLayer.mPlayerData.mActivity.get() != null){
                            mPlayerLayer.showSyncFailedFreeView(mPlayerLayer.mPlayerData.mActivity.get(), accountInfo, mPlayerLayer.mPlayerData.isAdRunning ? 0 : 2);
                        }
                    }
                });
                return false;
            }else if(mPlayerLayer.mPlayerData.mFreeTargetDefinition != mPlayerLayer.mPlayerData.mCurrentDefinition){
                mPlayerLayer.mImgoPlayer.pause();
                mPlayerLayer.showDefinitionFreeView(false, -1, mPlayerLayer.mPlayerData.mFreeTargetDefinition);
                return false;
            }else if(!mPlayerLayer.mPlayerData.isFreeSuccess && !mPlayerLayer.mPlayerData.isFreeFailByFlow){
                mPlayerLayer.mImgoPlayer.pause();
                mPlayerLayer.showGetFreeUrlFailedFreeView();
                return false;
            }
        }
        return true;
    }


    /**
     * Sends a dialog page-view report for the given click id; it does nothing when no report proxy
     * is set.
     */
    public void freePVReport(String clickId){
        if(mPlayerLayer.mPlayerData.mFreeReportProxy != null){
            mPlayerLayer.mPlayerData.mFreeReportProxy.dialogPVReport(
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVideoUnid(mPlayerLayer.mPlayerData.mVideoId, mPlayerLayer.mPlayerData.mClipId),
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVodPtype(),
                    FreeGuideData.getMName(),
                    clickId);
        }
    }

    /**
     * Same arguments as freePVReport but sent as a touch report.
     */
    public void freeClickReport(String clickId){
        if(mPlayerLayer.mPlayerData.mFreeReportProxy != null){
            mPlayerLayer.mPlayerData.mFreeReportProxy.touchPVReport(
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVideoUnid(mPlayerLayer.mPlayerData.mVideoId, mPlayerLayer.mPlayerData.mClipId),
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVodPtype(),
                    FreeGuideData.getMName(),
                    clickId);
        }
    }

    /**
     * The proxy report uses the extend ptype and "l"; the reportCv call runs even when the proxy
     * is null.
     */
    public void reachPVReport(){
        if(mPlayerLayer.mPlayerData.mFreeReportProxy != null){
            mPlayerLayer.mPlayerData.mFreeReportProxy.reachPVReport(
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVideoUnid(mPlayerLayer.mPlayerData.mVideoId, mPlayerLayer.mPlayerData.mClipId),
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getExtendPtype(),
                    "l");
        }
        ReportManager.getInstance().reportCv("c_hsliveplayertoast", "v_play", null);
    }

    /**
     * The click event at the end is sent whether or not a proxy exists.
     */
    public void reachClickReport(){
        if(mPlayerLayer.mPlayerData.mFreeReportProxy != null){
            mPlayerLayer.mPlayerData.mFreeReportProxy.touchPVReport(
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getVideoUnid(mPlayerLayer.mPlayerData.mVideoId, mPlayerLayer.mPlayerData.mClipId),
                    mPlayerLayer.mPlayerData.mFreeReportProxy.getExtendPtype(),
                    FreeGuideData.getMName(),
                    "app_touchpv_play_freemobile");
        }
        //免流卡片点击事件统计
        EventClickData eventClickData = new EventClickData("opendtpop", "4", "");
        ClickEvent.createEvent(mPlayerLayer.mContext).reportDataNormal(eventClickData);
    }

    /**
     * Also true when the target is -1, since -1 never matches a real current definition.
     */
    public boolean isChangeDenifition(){
        return mPlayerLayer.mPlayerData.mFreeTargetDefinition != mPlayerLayer.mPlayerData.mCurrentDefinition;
    }

    /**
     * -1 is the sentinel setFreeDefinition leaves when no allowed definition matched.
     */
    public boolean isTargetDefinitionAvailable(){
        return mPlayerLayer.mPlayerData.mFreeTargetDefinition != -1;
    }

    public boolean isTargetAsynDefinitionAvailable(){
        return mPlayerLayer.mPlayerData.mFreeAsyncTargetDefinition != -1;
    }

    /**
     * Delegates to the URL task, passing true as its second flag.
     */
    public void changeToTargetDefinition(int definition){
        mPlayerLayer.mPlayerData.mPlayerUrlTask.changeDefinition(definition, true);
    }

    /**
     * Builds the list of the video's definitions that appear in FreeManager.freeDefinitions,
     * keeping the order of freeDefinitions. The current definition wins if it is in that list;
     * otherwise the last match is used. Example: freeDefinitions ["1","2"], definitions [1,2,3],
     * current 3 gives matches ["1","2"], so the target is 2. With no restriction the target is the
     * current definition; with no overlap it stays -1.
     */
    @WithTryCatchRuntime
    private void setFreeDefinition() {

        mPlayerLayer.mPlayerData.mFreeTargetDefinition = -1;

        if(FreeManager.freeDefinitions == null
                || FreeManager.freeDefinitions.size() == 0){
            mPlayerLayer.mPlayerData.mFreeTargetDefinition = mPlayerLayer.mPlayerData.mCurrentDefinition;
        } else {
            ArrayList<String> commentList = new ArrayList<String>();
            for (String def : FreeManager.freeDefinitions){
                if(!TextUtils.isEmpty(def)){
                    for(Integer videoDef : mPlayerLayer.mPlayerData.mDefinitionList){
                        if(def.equals(String.valueOf(videoDef))){
                            commentList.add(String.valueOf(videoDef));
                        }
                    }
                }
            }
            if(commentList.size() != 0){
                if(commentList.contains(String.valueOf(mPlayerLayer.mPlayerData.mCurrentDefinition))){
                    mPlayerLayer.mPlayerData.mFreeTargetDefinition = mPlayerLayer.mPlayerData.mCurrentDefinition;
                }else {
                    // parseInt falls back to -1 on a bad string, and the guard then leaves the
                    // target at -1.
                    int target = NumericUtil.parseInt(commentList.get(commentList.size() - 1),-1);
                    if(target != -1){
                        mPlayerLayer.mPlayerData.mFreeTargetDefinition = target;
                    }
                }
            }
        }

    }

    /**
     * Picks a target for the async URL without preferring the current definition. With no
     * restriction it takes the last entry of mDefinitionList. Otherwise it takes the last
     * definition found in both lists, and with no overlap, or an empty definition list, the target
     * stays -1.
     */
    @WithTryCatchRuntime
    void setAsynFreeDenifition() {

        mPlayerLayer.mPlayerData.mFreeAsyncTargetDefinition = -1;
        if(mPlayerLayer.mPlayerData.mDefinitionList == null
                || mPlayerLayer.mPlayerData.mDefinitionList.size() == 0){
            return;
        }
        if(FreeManager.freeDefinitions == null
                || FreeManager.freeDefinitions.size() == 0){
            mPlayerLayer.mPlayerData.mFreeAsyncTargetDefinition = mPlayerLayer.mPlayerData.mDefinitionList.get(mPlayerLayer.mPlayerData.mDefinitionList.size() - 1);
        } else {
            ArrayList<String> commentList = new ArrayList<String>();
            for (String def : FreeManager.freeDefinitions){
                if(!TextUtils.isEmpty(def)){
                    for(Integer videoDef : mPlayerLayer.mPlayerData.mDefinitionList){
                        if(def.equals(String.valueOf(videoDef))){
                            commentList.add(String.valueOf(videoDef));
                        }
                    }
                }
            }
            if(commentList.size() != 0){
                mPlayerLayer.mPlayerData.mFreeAsyncTargetDefinition = NumericUtil.parseInt(commentList.get(commentList.size() - 1),-1);
            }
        }
    }
}
