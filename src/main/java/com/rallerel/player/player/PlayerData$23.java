/*
 * Completes the screenshot share once a short URL is generated: the URL is stored in the share
 * params and drawn into a share bitmap, and the bitmaps are saved.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

    class PlayerData$23 implements PlayerData.ShortUrl.GenCallBack {
        final PlayerData this$0;
        final Bitmap val$result;
        final Bitmap val$src;

        PlayerData$23(PlayerData playerData, Bitmap result, Bitmap src) {
            this.this$0 = playerData;
            this.val$result = result;
            this.val$src = src;
        }

        public void finished(String url) {
            // With no share params the URL is dropped. Double quotes are stripped first, so a
            // quoted "abc" becomes abc before it is stored or drawn.
            if (this.this$0.mShareParams != null) {
                url = url.replace("\"", "");
                this.this$0.mShareParams.setScreenShotActionUrl(url);
                this.this$0.mShareParams.setBitmapWithoutShareInfo(this.val$result);
                Bitmap bitmap = this.this$0.generateBitmapWithShareInfo(this.val$result, url, this.this$0.mVideoName);
                this.this$0.mShareParams.setScreenShotBitmap(bitmap);
                this.this$0.saveScreenShotForResult(this.val$src, bitmap, url);
            }
        }
}
