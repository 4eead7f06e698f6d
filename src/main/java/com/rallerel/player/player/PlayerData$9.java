/*
 * A buffer listener that forwards buffer start and end to PlayerData, and buffer URL updates to
 * the player layer. Each buffer start is also reported to UeecReporterUtil with code 310201, with
 * the buffer type placed in both the message and the lob data.
 */
package com.rallerel.player.player;

import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.interfaces.PlayerListener;

class PlayerData$9 implements PlayerListener.OnBufferListener {
    final PlayerData this$0;

    PlayerData$9(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onStartBuffer(int type) {
        this.this$0.onVideoStartBuffer(type);
        UeecReporterUtil.report("点播播放卡顿buffer type:" + type, "310201", UeecReporterUtil.getVodLob(null, String.valueOf(type)));
    }

    @Override
    public void onEndBuffer(int type) {
        this.this$0.onVideoEndBuffer(type);
    }

    @Override
    public void onBufferUpdate(String bufferUrl) {
        this.this$0.mPlayerLayer.onBufferUpdate(bufferUrl);
    }
}
