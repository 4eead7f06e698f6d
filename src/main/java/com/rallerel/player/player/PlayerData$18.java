/*
 * Decides what follows a message reply. A non-null entity with boolValue true hides the next-video
 * notice and stops; a null entity or a false value calls onPostAdFinish instead.
 */
package com.rallerel.player.player;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

    class PlayerData$18 implements MsgResponseCallback {
        final PlayerData playerData;

        PlayerData$18(PlayerData playerData) {
            this.playerData = playerData;
        }

        public void onResponse(MsgEntity entity) {
            if ((entity != null) && entity.boolValue) {
                this.playerData.mPlayerLayer.mMsgDispatcher.msgHideNextVideoNotify();
                return;
            }
            this.playerData.onPostAdFinish();
        }
}
