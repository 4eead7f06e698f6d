/*
 * Glide target for the jumper background image. When the bitmap is ready it chooses the banner or
 * rain background by aspect ratio. It then shows the countdown time or leaves it invisible,
 * depending on isExitCountDownCornerPicture, shows the title, and shows the close button only when
 * isCanCloseCornerPicture allows it. onResourceReady runs this body through the crash-handler
 * aspect's excuteWithTryCatch.
 */
package com.rallerel.imgo.redpacket.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$4 extends SimpleTarget<Bitmap> {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final RedPacketManager this$0;

   static {
      ajc$preClinit();
   }

   RedPacketManager$4(RedPacketManager manager) {
      this.this$0 = manager;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("RedPacketManager.java", RedPacketManager$4.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResourceReady", "com.rallerel.imgo.redpacket.manager.RedPacketManager$4", "android.graphics.Bitmap:com.bumptech.glide.request.animation.GlideAnimation", "bitmap:glideAnimation", "", "void"), 598);
   }

   static final void onResourceReady_aroundBody0(RedPacketManager$4 target, Bitmap bitmap, GlideAnimation glideAnimation, JoinPoint joinPoint) throws Throwable {
      // Wide images go to the banner background, the rest to the rain background
      if ((float)bitmap.getWidth() / (float)bitmap.getHeight() > 1.5F) {
         // For example, 900x300 gives a ratio of 3.0 and lands here, while 600x400 gives exactly
         // 1.5 and goes to the rain background. Float division by a height of 0 does not throw.
         target.this$0.mRedPacketJumperBg.setImageBitmap(bitmap);
         target.this$0.mRedPacketJumperBg.setVisibility(View.VISIBLE);
      } else {
         target.this$0.mRedPacketJumperBgRain.setVisibility(View.VISIBLE);
         target.this$0.mRedPacketJumperBgRain.setImageBitmap(bitmap);
      }

      MLog.d("260", RedPacketManager.TAG, "updateJumperView  load success:");
      // 0 and 4 are the values of View.VISIBLE and View.INVISIBLE. INVISIBLE hides the time but
      // keeps its layout space, unlike GONE.
      byte timeVisibility;
      if (target.this$0.isExitCountDownCornerPicture()) {
         timeVisibility = 0;
      } else {
         timeVisibility = 4;
      }

      target.this$0.mRedPacketJumperTime.setVisibility(timeVisibility);
      target.this$0.mRedPacketJumperTitle.setVisibility(View.VISIBLE);
      if (target.this$0.isCanCloseCornerPicture()) {
         target.this$0.mRedPacketJumperClose.setVisibility(View.VISIBLE);
      } else {
         target.this$0.mRedPacketJumperClose.setVisibility(View.GONE);
      }

   }

   @Override
   @WithTryCatchRuntime
   public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bitmap, glideAnimation);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, bitmap, glideAnimation, joinPoint};
         aspect.excuteWithTryCatch((new RedPacketManager$4$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
