/*
 * Runnable that resets the red packet display from the manager's room info. It hides the result
 * view, shows the main red packet view and hides the jumper when no corner picture is set. It may
 * then start either the guide or the rain.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

import com.rallerel.imgo.log.MLog;

class RedPacketManager$8 implements Runnable {
    final RedPacketManager this$0;

    RedPacketManager$8(RedPacketManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        MLog.d("260", RedPacketManager.TAG, "active_info:1111");
        this.this$0.hideResultView();
        this.this$0.mMgtvRedPacketViewId.setVisibility(View.VISIBLE);
        if (this.this$0.mRoomInfo.data.corner_pictrue == null) {
            this.this$0.showRedpacketJumperView(false);
        }
        // Starts only for status 3 with last_time above zero, and only while the begin view is not
        // visible.
        if (this.this$0.mRoomInfo.data.active_info.active_data != null && this.this$0.mRoomInfo.data.active_info.active_data.active_status == 3 && this.this$0.mRoomInfo.data.active_info.active_data.last_time > 0 && this.this$0.mMgtvRedPacketBeginId.getVisibility() != View.VISIBLE) {
            // With left_time still above zero the guide and packets start together; at 0 or below
            // the rain starts directly.
            if (this.this$0.mRoomInfo.data.active_info.active_data.left_time > 0) {
                this.this$0.startGuidAndRedPacket();
            } else {
                this.this$0.startRedRain();
            }
        }
    }
}
