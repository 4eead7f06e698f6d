/*
 * Receives the barrage snapshot requested by PlayerData$22 and builds the screenshot share from
 * it, then shows the controls again in every case.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

    class PlayerData$22$1 implements MsgResponseCallback {
        final PlayerData$22 this$1;

        PlayerData$22$1(PlayerData$22 runnable) {
            this.this$1 = runnable;
        }

        public void onResponse(MsgEntity entity) {
            // A Bitmap reply is merged onto the result at offset 0,0, with the float sizes
            // truncated to int (719.8 becomes 719). Otherwise the unmerged result is shared with a
            // null barrage image. entity itself must be non-null.
            if ((entity.data instanceof Bitmap)) {
                this.this$1.playerData.log("[截屏] pressScreenShotButton -> onResponse");
                Bitmap merged = BitmapUtils.merge(this.this$1.result, (Bitmap) entity.data, (int) this.this$1.resizeWidth, (int) this.this$1.resizeHeight, 0.0F, 0.0F);
                this.this$1.playerData.showScreenShotShare(this.this$1.resizeVideoShot, this.this$1.background, (Bitmap) entity.data, merged);
            } else {
                this.this$1.playerData.showScreenShotShare(this.this$1.resizeVideoShot, this.this$1.background, null, this.this$1.result);
            }
            this.this$1.playerData.mPlayerLayer.mMsgDispatcher.msgShowControl();
        }
}
