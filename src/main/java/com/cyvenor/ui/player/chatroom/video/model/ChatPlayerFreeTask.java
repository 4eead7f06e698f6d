/*
 * Decides whether a chat-room video may play over mobile data on a free-traffic route, and keeps
 * the results in the shared ChatPlayerModel taken from the presenter. It intersects the
 * server-configured FreeManager.freeBidList with the model's definitions to pick a target
 * definition. It then requests a free URL for the main stream or the async stream and reports the
 * outcome through callbacks. showFreeLayout reads mFreeTargetDefinition and mVideoFreeUrl, so
 * updateVideoFreeUrl should run first. When playback must wait, showFreeLayout pauses through the
 * presenter and posts events on ChatMessageBus. The report methods forward to the model's report
 * proxy when one is set.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.text.TextUtils;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.FreeGuideData;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.FreeManager;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionUpdateFreeEvent;
import com.cyvenor.ui.player.chatroom.video.msg.event.PlayerShowFreeViewEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatPlayerFreeTask {

    ChatPlayerModel model;
    ChatPlayerPresenter presenter;

    public ChatPlayerFreeTask(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
        // The model is fetched once here, so every method reads and writes this same instance.
        this.model = presenter.getModel();
    }

    /*
     * 更新免流入口信息
     */
    @WithTryCatchRuntime
    void updateVideoFreeUrl(FreeManager.UpdateFreeUrlCallBack callBack) {
        //重置
        model.mVideoFreeUrl = null;
        model.mVideoFreeIconUrl = null;
        model.mVideoFreeIcon = null;

        // When there is no video URL, no active mobile network or no free right, the callback gets
        // false with all nulls. The free fields then stay null from the reset above, so no URL
        // from an earlier video remains.
        if (model.mVideoUrl == null || !NetworkUtil.isMobileNetworkActive() || !FreeManager.hasFreeRight()) {
            callBack.onFinish(false, null, null, null);
        } else {
            setFreeDefinition();
            // setFreeDefinition may leave -1 or pick a definition other than the current one. For
            // example, current 2 with only "3" allowed gives a target of 3, which is not 2, so no
            // request is made.
            if (model.mFreeTargetDefinition != model.mCurrentDefinition) {//清晰度不一致，不显示
                callBack.onFinish(false, null, null, null);
            } else {
                FreeManager.requestFreeUrl(0, "\u70b9\u64ad",
                        "\u70b9\u64ad", model.getVideoName(), model.getVideoId(), model.mVideoUrl, new FreeManager.FreeUrlCallBack() {
                            @Override
                            public void onSuccess(PlayLTVideoRep1 rep) {
                                // The mobile network is checked again here because it can change
                                // while the request is in flight. A result other than "0" or an
                                // empty URL counts as failure.
                                if (rep != null && "0".equals(rep.getResult()) &&
                                        !TextUtils.isEmpty(rep.getUrl()) && NetworkUtil.isMobileNetworkActive()) {
                                    model.mVideoFreeUrl = rep.getUrl();
                                    model.mVideoFreeIconUrl = rep.getDescurl();
                                    model.mVideoFreeIcon = rep.getIcon();
                                    // Only the URL goes to the callback. The icon values are kept
                                    // on the model for other readers.
                                    callBack.onFinish(true, rep.getUrl(), null, null);
                                } else {
                                    callBack.onFinish(false, null, null, null);
                                }
                            }

                            @Override
                            public void onFailed(String code, String errMsg) {
                                // The server code and message pass through unchanged, and the
                                // model's free fields stay null.
                                callBack.onFinish(false, null, code, errMsg);
                            }
                        });
            }
        }
    }

    public boolean isTargetDefinitionAvailable() {
        // -1 is the value setFreeDefinition leaves when no configured definition matches.
        return model.mFreeTargetDefinition != -1;
    }

    public boolean isTargetAsynDefinitionAvailable() {
        return model.mFreeAsyncTargetDefinition != -1;
    }

    /**
     * 切换到指定清晰度播放
     *
     * @param definition
     */
    public void changeToTargetDefinition(int definition) {
        model.changeDefinition(definition, true);
    }

    //从后台配置的免流清晰度中选取目标清晰度，当前清晰度可用时优先使用当前清晰度
    @WithTryCatchRuntime
    private void setFreeDefinition() {
        // Resetting first means the early return for an empty match list leaves the target at -1.
        model.mFreeTargetDefinition = -1;
        if (FreeManager.freeBidList == null || FreeManager.freeBidList.size() == 0) {//后台没有配置，采用默认分辨率
            // With no server configuration the target equals the current definition, so the
            // comparison in updateVideoFreeUrl always passes.
            model.mFreeTargetDefinition = model.mCurrentDefinition;
            return;
        }

        // Entries follow freeBidList order, and a repeated bid adds a repeated entry. For example,
        // freeBidList ["1","3"] with definitions [1,2,3] gives ["1","3"].
        List<String> availableFreeList = new ArrayList<>();//可用于免流分辨率列表
        for (String freeBid : FreeManager.freeBidList) {
            if (!TextUtils.isEmpty(freeBid)) {
                for (Integer bid : model.mDefinitionList) {
                    if (freeBid.equals(String.valueOf(bid))) {//当前用户有此权限
                        availableFreeList.add(String.valueOf(bid));
                    }
                }
            }
        }

        if (availableFreeList.size() == 0) {
            return;
        }

        //当前默认清晰度可用于免流
        if (availableFreeList.contains(String.valueOf(model.mCurrentDefinition))) {
            model.mFreeTargetDefinition = model.mCurrentDefinition;
        } else {
            // Otherwise the last match is used: in the example above with current definition 2,
            // the target becomes 3. If parsing fails, parseInt returns its default of -1 and the
            // target stays -1.
            int targetBid = NumericUtil.parseInt(availableFreeList.get(availableFreeList.size() - 1), -1);

            if (targetBid != -1) {
                model.mFreeTargetDefinition = targetBid;
            }
        }
    }

    @WithTryCatchRuntime
    void setAsynFreeDenifition() {
        model.mFreeAsyncTargetDefinition = -1;
        // A missing or empty definition list leaves the async target at -1.
        if (model.mDefinitionList == null || model.mDefinitionList.size() == 0) {
            return;
        }

        if (FreeManager.freeBidList == null || FreeManager.freeBidList.size() == 0) {//后台没有配置，采用默认分辨率
            // Unlike the main path, with no configuration the last entry of the definition list is
            // chosen rather than the current definition.
            model.mFreeAsyncTargetDefinition = model.mDefinitionList.get(model.mDefinitionList.size() - 1);
            return;
        }

        List<String> availableFreeList = new ArrayList<>();//可用于免流分辨率列表
        for (String freeBid : FreeManager.freeBidList) {
            if (!TextUtils.isEmpty(freeBid)) {
                for (Integer bid : model.mDefinitionList) {
                    if (freeBid.equals(String.valueOf(bid))) {//当前用户有此权限
                        availableFreeList.add(String.valueOf(bid));
                    }
                }
            }
        }

        if (availableFreeList.size() == 0) {
            return;
        }

        // The last match in freeBidList order wins; with ["1","3"] and definitions [1,2,3] the
        // async target is 3.
        model.mFreeAsyncTargetDefinition = NumericUtil.parseInt(availableFreeList.get(availableFreeList.size() - 1), -1);
    }

    /**
     * 检测异步码率是否在免流码率可用列表中
     */
    @WithTryCatchRuntime
    boolean changeAsynFreeDenifition(String definition) {
        // With no configuration every definition is accepted. Otherwise the match is an exact
        // string comparison against the configured entries.
        if (FreeManager.freeBidList == null || FreeManager.freeBidList.size() == 0) {
            return true;
        }
        return FreeManager.freeBidList.contains(definition);
    }

    /**
     * 更新异步码率免流信息
     */
    @WithTryCatchRuntime
    void updateTargetFreeUrl(String definition, DownloadHelper.FreeUrlCallback callBack) {
        // Only the URL and the description URL are reset, because the async path stores no icon.
        model.mAsyncFreeUrl = null;
        model.mAsyncFreeIconUrl = null;

        if (model.mAsyncUrl == null || !NetworkUtil.isMobileNetworkActive() || !FreeManager.hasFreeRight()) {
            callBack.onFinish(false, null, null, null);
        } else {
            // The request is made only when changeAsynFreeDenifition accepts the given definition.
            // Otherwise the callback gets false with all nulls.
            if (changeAsynFreeDenifition(definition)) {//清晰度一致,显示
                FreeManager.requestFreeUrl(0, "\u70b9\u64ad",
                        "\u70b9\u64ad", model.getVideoName(), model.getVideoId(), model.mAsyncUrl, new FreeManager.FreeUrlCallBack() {
                            @Override
                            public void onSuccess(PlayLTVideoRep1 rep) {
                                if (rep != null && "0".equals(rep.getResult()) &&
                                        !TextUtils.isEmpty(rep.getUrl()) && NetworkUtil.isMobileNetworkActive()) {
                                    model.mAsyncFreeUrl = rep.getUrl();
                                    model.mAsyncFreeIconUrl = rep.getDescurl();
                                    callBack.onFinish(true, rep.getUrl(), null, null);
                                } else {
                                    callBack.onFinish(false, null, null, null);
                                }
                            }

                            @Override
                            public void onFailed(String code, String errMsg) {
                                callBack.onFinish(false, null, code, errMsg);
                            }
                        });
            } else {
                callBack.onFinish(false, null, null, null);
            }
        }
    }

    /*显示免流条*/
    @WithTryCatchRuntime
    public boolean showFreeLayout() {
        // true means playback may go on. That holds off mobile data, when the non-Wi-Fi warning
        // preference (default true) is off, or when FreeManager already allows mobile play.
        if (!NetworkUtil.isMobileNetworkActive()
                || !PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                || FreeManager.isMobilePlayAllowed()) {
            return true;
        }

        // 无权益
        if (!FreeManager.hasFreeRight()) {
            //暂停视频
            presenter.pauseVideo();
            //加载免流相关信息
            FreeManager.requestFreeInfo("1", new FreeManager.FreeInfoCallBack() {
                @Override
                public void finish(FreeInfoEntity entity) {
                    ChatMessageBus.getInstance().post(new OptionUpdateFreeEvent(entity));
                    if (!presenter.isDestroyed())
                        ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(1, entity, 2));
                }
            });
            return false;
        }

        // The type-2 event carries mFreeTargetDefinition, which may be -1 when nothing matched.
        if (model.mFreeTargetDefinition != model.mCurrentDefinition) {//清晰度不一致，不显示
            //暂停视频
            presenter.pauseVideo();
            ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(2,
                    false, -1, model.mFreeTargetDefinition));
            return false;
        } else {
            // Type 3 means the definitions match but no free URL was obtained, for example after a
            // failed updateVideoFreeUrl.
            if (TextUtils.isEmpty(model.mVideoFreeUrl)) {//免流地址不存在
                //暂停视频
                presenter.pauseVideo();
                // 有权限
                ChatMessageBus.getInstance().post(new PlayerShowFreeViewEvent(3));
                return false;
            }
        }
        // Reached only with a free right, matching definitions and a non-empty free URL.
        return true;
    }

    public boolean isChangeDenifition() {
        //清晰度不一样才能切换
        return model.mFreeTargetDefinition != model.mCurrentDefinition;
    }


    /**
     * 免流播放的上报
     */
    public void freePVReport(String pg) {
        // Each report method does nothing while mFreeReportProxy is null. This one and
        // freeClickReport send the same arguments, through dialogPVReport here and touchPVReport
        // there.
        if (model.mFreeReportProxy != null) {
            model.mFreeReportProxy.dialogPVReport(model.mFreeReportProxy.getVideoUnid(model.getVideoId(),
                    model.getClipId()), model.mFreeReportProxy.getVodPtype(), FreeGuideData.getMName(), pg);
        }
    }

    /**
     * 免流播放的上报
     * 点击事件
     */
    public void freeClickReport(String pg) {
        if (model.mFreeReportProxy != null) {
            model.mFreeReportProxy.touchPVReport(model.mFreeReportProxy.getVideoUnid(model.getVideoId(),
                    model.getClipId()), model.mFreeReportProxy.getVodPtype(), FreeGuideData.getMName(), pg);
        }
    }


    /**
     * 展现率
     */
    public void reachPVReport() {
        if (model.mFreeReportProxy != null) {
            // Unlike the other reports, this uses the extend ptype and a fixed "l" tag and sends
            // no name from FreeGuideData.
            model.mFreeReportProxy.reachPVReport(model.mFreeReportProxy.getVideoUnid(model.getVideoId(),
                    model.getClipId()), model.mFreeReportProxy.getExtendPtype(), "l");
        }
    }


    /**
     * 点击量展现率
     */
    public void reachClickReport() {
        if (model.mFreeReportProxy != null) {
            // The page tag is fixed here, whereas freeClickReport takes it from the caller.
            model.mFreeReportProxy.touchPVReport(model.mFreeReportProxy.getVideoUnid(model.getVideoId(),
                    model.getClipId()), model.mFreeReportProxy.getExtendPtype(), FreeGuideData.getMName(), "app_touchpv_play_freemobile");
        }

    }
}
