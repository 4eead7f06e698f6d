package com.rallerel.player.barrage.entity;

/**
 * Barrage lifecycle states, in the order they are declared.
 */
public enum  BarrageState {
    //创建
    UNINITIALIZED,
    //开始
    START,
    //播放
    PLAYING,
    //暂停
    PAUSE,
    //停止
    STOP,
    //销毁
    DESTROY;
}
