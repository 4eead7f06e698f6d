/*
 * Image load callback that stores a loaded bitmap in the share parameters it was built with; a
 * failed load leaves them unchanged.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import com.rallerel.player.bean.ShareParams;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

class PlayerData$17
        implements ImageLoadCallback
{
    final PlayerData playerData;
    final ShareParams params;

    PlayerData$17(PlayerData playerData, ShareParams params) {
        this.playerData = playerData;
        this.params = params;
    }

    public void onError() {}

    public void onSuccess(Bitmap bitmap) {
        this.params.setBitmap(bitmap);
    }
}
