/*
 * Fetches the playback source over HTTP through one TaskStarter and keeps the maximum volume, 100
 * until set.
 */
package com.cyvenor.ui.play.dlan.mvp;

import com.cyvenor.net.ImgoHttpCallBack;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.rallerel.player.touping.entity.DLNARendererSource;

/**
 * 投屏数据处理类
 */
public class DLNAModel {

    private int mMaxVolume = 100;
    private final TaskStarter mStarter = new TaskStarter(null);


    /**
     * 获取推送端视频View信息，解析视频地址
     *
     * @param url      地址
     * @param callback 数据回调
     */
    public void getRendererSource(final String url, ImgoHttpCallBack<DLNARendererSource> callback) {
        // Sends empty HttpParams, so the url carries the whole request. The starter is asked for
        // the whole HTTP response before the task starts.
        mStarter.setHttpWholeResponse(true).startTask(url, new HttpParams(), callback);
    }

    /**
     * 销毁方法
     */
    public void destroy() {
        // Stops tasks on the same starter that getRendererSource used.
        mStarter.stopTask(null);
    }

    /**
     * 获取最大音量
     *
     * @return 当前播放应用的最大音量
     */
    public int getMaxVolume() {
        return mMaxVolume;
    }

    /**
     * 设置最大音量
     *
     * @param maxVolume 当前播放应用的最大音量
     */
    public void setMaxVolume(int maxVolume) {
        // Any int is stored as given, with no range check.
        this.mMaxVolume = maxVolume;
    }
}
