package com.rallerel.player.barrage.layer;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

/**
 * Listener for a PixelCopy into val$finalBitmap.
 */
class BarrageLayer$9 implements PixelCopy.OnPixelCopyFinishedListener {
   final Bitmap val$finalBitmap;
   final MsgResponseCallback val$callback;
   final BarrageLayer barrageLayer;

   BarrageLayer$9(BarrageLayer layer, MsgResponseCallback callback, Bitmap bitmap) {
      this.barrageLayer = layer;
      this.val$callback = callback;
      this.val$finalBitmap = bitmap;
   }

   @Override
   public void onPixelCopyFinished(int copyResult) {
      // The callback gets the bitmap in a MsgEntity with null as its first argument when the
      // copy succeeded, and a null bitmap otherwise.
      Bitmap result = copyResult == PixelCopy.SUCCESS ? this.val$finalBitmap : null;
      this.val$callback.onResponse(new MsgEntity(null, result));
   }
}
