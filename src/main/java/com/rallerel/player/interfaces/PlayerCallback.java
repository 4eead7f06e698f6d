/*
 * Defines callbacks from the player to its host screen. They cover screen lock and unlock, video
 * info once it is known, playing-data updates for the detail area, and playback triggers for
 * recommended, detail and first videos. They also cover loading more episodes, jumping by URL,
 * supplying the ad preview container and requesting a banner ad.
 */
package com.rallerel.player.interfaces;

import android.widget.FrameLayout;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * 播放器回调接口
 */
public interface PlayerCallback {

    @WithTryCatchRuntime
    void unLockScreen();

    /**
     * 初始化完成后,回取视频信息
     *
     * @param vid
     * @param suuid
     */
    void videoInfo(String vid, String suuid, String playCount, int vst, int pay);

    @WithTryCatchRuntime
    void lockScreen();

    /**
     * 更新数据给详情
     *
     * @param videoInfoBean
     * @param videoBean
     */
    void updatePlayingData(CategoryBean videoInfoBean, PlayerVideoBean videoBean);

    void showInfoLoading();

    /**
     * 点击推荐列表之后调用,在内容区做定点加载显示用
     *
     * @param videoBean
     */
    void playFeed(PlayerVideoBean videoBean);

    /**
     * 打开详情时调用,用来联动内容区用。
     *
     * @param videoInfoBean
     * @param videoBean
     * @param list 专辑列表,可能为空
     */
    void playInfo(final CategoryBean videoInfoBean, PlayerVideoBean videoBean, List<PlayerVideoBean> list);

    /**
     * 初次播放第一条推荐视频
     */
    void playFirst(final CategoryBean videoInfoBean, PlayerVideoBean videoBean);

    // 加载更多选集
    void loadMoreSelection(int reportId, boolean isForward, int size);

    // 按url跳转
    void jumpByUrl(final String url, String reportId, int type);

    /**
     * 获取广告预览容器
     */
    FrameLayout getAdPreviewContainer();


    /**
     * Takes no arguments and returns nothing, so any ad result has to reach the caller some other
     * way.
     */
    void requestBannerAd();
}
