/*
 * A runnable that, when run, shows its captured content string as a short toast and does nothing
 * else.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.util.ToastUtil;

class PlayerData$29 implements Runnable {
    final PlayerData this$0;
    final String val$content;

    PlayerData$29(PlayerData this$0, String content) {
        this.this$0 = this$0;
        this.val$content = content;
    }

    @Override
    public void run() {
        ToastUtil.showToastShort(this.val$content);
    }
}
