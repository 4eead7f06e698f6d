/*
 * Turns red-packet lifecycle callbacks into analytics reports. Every callback except login() sends
 * a one-character code through RedPacketEvent, always with 7000 as the second argument and the
 * application context rather than the owning activity, while login() opens the login entry
 * instead.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.compat.LoginEntry;

class RedPacketCallbackImpl implements RedPacketListener.OnRedPacketCallback {

    final WebActivity owner;

    RedPacketCallbackImpl(WebActivity webActivity) {
        owner = webActivity;
    }

    @Override
    @WithTryCatchRuntime
    public void closeJumper() {
        // 埋点关闭
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("1", 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void openRedPacket(boolean isNullRedPacket) {
        // An empty packet reports "3" and a non-empty one reports "2".
        String log = isNullRedPacket ? "3" : "2";
        RedPacketEvent.createEvent(BaseApplication.getContext()).report(log, 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void redPacketGameOver(boolean hasPrize) {
        // 有奖 "4"，无奖 "5"
        String log = hasPrize ? "4" : "5";
        RedPacketEvent.createEvent(BaseApplication.getContext()).report(log, 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void clickReceive() {
        //领取
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("6", 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void closeRePacketView() {
        //关闭红包界面
        RedPacketEvent.createEvent(BaseApplication.getContext()).report("7", 7000);
    }

    @Override
    @WithTryCatchRuntime
    public void login() {
        // Shows login with argument 0; unlike the other callbacks, no analytics event is reported
        // here.
        LoginEntry.showLogin(0);
    }
}
