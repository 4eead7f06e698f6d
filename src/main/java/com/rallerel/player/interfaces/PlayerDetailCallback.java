/*
 * Defines the detail screen's side of player communication. It receives content scroll positions
 * and relative video info, and handles ad requests, loading and failure states, and DLNA stop. It
 * also delivers the current, previous, next and album lists, first/last flags, module types and
 * recommendation maps. Every method here is a notification with no return value, except isDLNAing.
 */
package com.rallerel.player.interfaces;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;

import java.util.List;
import java.util.Map;

/**
 * 播放详情通信接口
 */
public interface PlayerDetailCallback {

    /**
     * 内容区滚动监听
     *
     * @param manager
     */
    void scroll(LinearLayoutManagerWrapper manager, int position);

    /**
     * 全屏跟随头部当前展示，做同步用。
     */
    void infoScroll();

    void setRelativeInfo(String suuid, int vst);

    /**
     * 请求一个浮窗广告
     */
    void requestFloatAd();

    /**
     * Takes the same reportId, isForward and size parameters as PlayerCallback.loadMoreSelection,
     * plus the resulting list of videos.
     */
    void selectionMoreData(List<PlayerVideoBean> list, int reportId, boolean isForward, int size);

    void videoInfoFailed(int errorCode);

    void isLoading(boolean isLoading);

    //投屏停止
    void stopDLNA();

    void finishSelf();

    void dispatchTouch();

    void doPlayNext(CategoryBean videoInfoBean, PlayerVideoBean videoBean, boolean isComplete);

    /**
     * This is the only method in this interface that returns a value. Implementations must answer
     * synchronously.
     */
    boolean isDLNAing();

    void feedPlaying(boolean hasPlaying);

    void startPlayFeed();

    void notifyWifi();

    // 当前列表
    void currentList(CategoryBean videoInfoBean, List<PlayerVideoBean> videoBeanList);

    // 上一个列表
    void preList(CategoryBean videoInfoBean, List<PlayerVideoBean> videoBeanList);

    // 下一个视频列表
    void nextList(CategoryBean videoInfoBean, List<PlayerVideoBean> videoBeanList);

    // 专辑列表
    void selectionList(CategoryBean videoInfoBean, List<PlayerVideoBean> videoBeanList);

    void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo entity, int videoWidth);

    void isPlayFirstOne(boolean isFirst);

    void isPlayLastOne(boolean isLast);

    /**
     * The map is keyed by CategoryBean, so lookups depend on how CategoryBean defines equals and
     * hashCode.
     */
    void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> map);

    void bothList();

    void setModuleType(int pre, int next);

    void notifyLockOrientation(boolean isLock);

    /**
     * Also keyed by CategoryBean, with the same equals and hashCode dependence as
     * onRecommendEntity.
     */
    void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map);

    void showPreview(String vid, String reportId);

    void clearCommentAd();
}
