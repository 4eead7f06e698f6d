/*
 * Carries screenshot pieces from PlayerData into a barrage snapshot request. run asks the message
 * dispatcher for the barrage shot and hands these fields to PlayerData$22$1, which combines them
 * when the reply arrives.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

    class PlayerData$22 implements Runnable {
        final PlayerData playerData;
        final Bitmap result;
        final float resizeWidth;
        final float resizeHeight;
        final Bitmap resizeVideoShot;
        final Bitmap background;

        PlayerData$22(PlayerData playerData, Bitmap result, float resizeWidth, float resizeHeight, Bitmap resizeVideoShot, Bitmap background) {
            this.playerData = playerData;
            this.result = result;
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
            this.resizeVideoShot = resizeVideoShot;
            this.background = background;
        }

        public void run() {
            this.playerData.mPlayerLayer.mMsgDispatcher.getBarrageShot(new PlayerData$22$1(this));
        }
}
