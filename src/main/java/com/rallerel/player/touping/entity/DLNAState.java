package com.rallerel.player.touping.entity;

/**
 * Description : DLNA の状態
 */
public class DLNAState {
    /**
     * DLNA 終了
     */
    public final static int EXIT = 0;
    /**
     * DLNA デバイスを接続中
     */
    public final static int CONNECTING = 100;
    /**
     * DLNA 再生中
     */
    public final static int PLAY = 200;
    /**
     * DLNA 一時中断
     */
    public final static int PAUSE = 201;
    /**
     * DLNA 停止
     */
    public final static int STOP = 202;
    /**
     * DLNA 異常
     */
    public final static int ERROR = 400;
}
