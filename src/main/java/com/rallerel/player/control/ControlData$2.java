/*
 * Image-pipeline postprocessor that returns a square crop of each bitmap, sized to its shorter
 * side. A null bitmap or a null factory yields a null reference.
 */
package com.rallerel.player.control;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

class ControlData$2 extends BasePostprocessor {
   final ControlData this$0;

   ControlData$2(ControlData data) {
      this.this$0 = data;
   }

   public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory factory) {
      CloseableReference reference = null;
      if(bitmap != null && factory != null) {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int left;
         // crop to a square: top part of tall images, horizontal center of wide ones
         if(width < height) {
            left = 0;
            height = width;
         } else if(width > height) {
            // For a 400x300 bitmap, left = (400-300)/2 = 50, giving a 300x300 crop from x 50. A
            // 300x400 bitmap keeps left 0 and height 300.
            left = (width - height) / 2;
            width = height;
         } else {
            left = 0;
         }

         reference = factory.createBitmap(bitmap, left, 0, width, height);
      }

      return reference;
   }
}
