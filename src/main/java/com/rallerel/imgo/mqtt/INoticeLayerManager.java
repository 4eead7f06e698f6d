package com.rallerel.imgo.mqtt;

import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.rallerel.imgo.base.RootActivity;

/*
    接口类， 所有 需要提示  的通知， MQTT 推送或者APP
 */
public interface INoticeLayerManager {

    /**
     *  插入一条Notice
     * @param : noticeData
     * @return void
     */
    void addMqttNotice(@NonNull Object noticeData);

    /**
     * 将 Notice 展示在Activity(RootActivity 子类)上
     * @param : activity
     * @return void
     */
    void showNotice(RootActivity activity);

    /**
     *  回收 Activity 上的提示
     *  @param : activity
     *  @return void
     */
    void backToFront(RootActivity activity);

    //页面变换时 Notice 做相应处理
    void  notifyPageChanged(String oldPageName, String newPageName);

    // onConfigurationChanged 回调
    void onConfigurationChanged(RootActivity rootActivity, Configuration newConfig);
}
