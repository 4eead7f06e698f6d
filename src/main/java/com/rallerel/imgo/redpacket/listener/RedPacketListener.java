/*
 * Defines the callback contracts between a red-packet view and its host. One contract reports a
 * tap with a theme id, a type and a packet count. Another covers the actions the user can take in
 * the flow, and a third reports how the game ended. The class also holds two click codes.
 */
package com.rallerel.imgo.redpacket.listener;

import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;

/**
 * A holder with no instance state or methods, only nested interfaces and constants.
 */
public class RedPacketListener {


    /**
     * 点击回调
     */
    public interface OnRedPacketClick {
        void click(int themeId, int type, int redPacketCount);
    }



    /**
     * 点击业务回调
     */
    public interface OnRedPacketCallback {
        void clickReceive();
        void login();
        void openRedPacket(boolean isGoogle);
        void redPacketGameOver(boolean isShow);
        void closeJumper();
        void closeRePacketView();

        /** The result showed this many opened red packets; hosts that report it override this. */
        default void resultRePacketReport(int openRedPacketSize) {
        }

    }

    public interface OnRedPacketOverCallback {
        void openRedPacket(RedPacketResultEntity.RedWard zhongjiangReward);
        void gameOver(int continueCount);

        void onRedPacketOver(int openRedPacketSize);
    }
    /**
     * The codes have distinct values 1 and 2, so a receiver can tell the two click cases apart by
     * value.
     */
    public static final int CLICK_KOWN_OR_LOGIN = 1;
    public static final int CLICK_RESULT_CLOSE = 2;
}
