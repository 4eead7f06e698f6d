/*
 * Contract the special danmaku manager uses to drive each registered container: add one danmaku,
 * clear everything, and follow seek, pause, resume and visibility changes.
 */
package com.rallerel.player.barrage.ui.special;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface ISpecialDanmakuView {

    /**
     * 添加弹幕
     */
    void addDanmaku(BaseDanmaku danmaku);

    /**
     * 删除所有弹幕，用于 seek
     */
    void removeAllDanmakus();

    /**
     * 拖动视频进度条后，清空屏幕弹幕
     */
    void seekTo();

    /**
     * 暂停所有弹幕
     */
    void pause();

    /**
     * 继续播放所有弹幕
     */
    void resume();

    /**
     * 显示此弹幕容器
     */
    void show();

    /**
     * 隐藏此弹幕容器并删除弹幕
     */
    void hide();
}
