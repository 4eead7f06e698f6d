/*
 * Turns red-packet interaction callbacks into analytics events and opens login on request. Five of
 * the six methods build an event with RedPacketEvent from the application context and report a
 * fixed code string with the same constant 7000; login reports nothing.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;

/**
 * 频道页创建一个统一的红包回调上报的实现类
 */
class ChannelRedPacketCallback implements RedPacketListener.OnRedPacketCallback {

    /**
     * Set once by the constructor; the methods here do not read it.
     */
    final ChannelSecondIndexActivity activity;

    ChannelRedPacketCallback(ChannelSecondIndexActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void closeJumper() {
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("1", 7000);
    }

    @WithTryCatchRuntime
    @Override
    public void openRedPacket(boolean isNullRedPacket) {
        // The flag picks the code: true reports "3" and false reports "2".
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report(isNullRedPacket ? "3" : "2", 7000);
    }

    @WithTryCatchRuntime
    @Override
    public void redPacketGameOver(boolean hasPrize) {
        // The flag picks the code: true reports "4" and false reports "5".
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report(hasPrize ? "4" : "5", 7000);
    }

    @WithTryCatchRuntime
    @Override
    public void clickReceive() {
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("6", 7000);
    }

    @WithTryCatchRuntime
    @Override
    public void closeRePacketView() {
        RedPacketEvent.createEvent(ImgoApplication.getContext()).report("7", 7000);
    }

    @WithTryCatchRuntime
    @Override
    public void login() {
        // Only opens the login entry with argument 0; no event is reported for this callback.
        LoginEntry.showLogin(0);
    }
}
