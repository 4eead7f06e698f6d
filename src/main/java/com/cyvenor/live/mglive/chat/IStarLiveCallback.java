/*
 * Callback that reports the id of the live stream now being watched.
 */
package com.cyvenor.live.mglive.chat;

public  interface IStarLiveCallback {
    /**
     * 获取当前正在观看的直播Id
     *
     * @return
     */
    String getCurrentId();
}
