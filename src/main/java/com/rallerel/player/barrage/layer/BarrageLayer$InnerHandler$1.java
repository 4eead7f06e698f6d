/*
 * Acts as a Glide target for one image load: the loaded bitmap is saved in RoleManager under the
 * URL given at construction. onResourceReady does not run the saving code itself. It builds an
 * AspectJ join point, packs the target, bitmap and animation into OnResourceReadyClosure, and
 * hands that closure to LibTryCatchRuntimeAspect, which then calls onResourceReadyBody. A failed
 * load goes only to the SimpleTarget default and saves nothing.
 */
package com.rallerel.player.barrage.layer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.player.barrage.manager.RoleManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageLayer$InnerHandler$1 extends SimpleTarget<Bitmap>
{
  /**
   * Set once in the static initializer, so every onResourceReady call reuses the same method
   * description.
   */
  private static JoinPoint.StaticPart onResourceReadyJp = null;
  final BarrageLayer.InnerHandler innerHandler;
  final String url;

  static
  {
    initJoinPoints();
  }

  // static join point describing onResourceReady for the crash-guarding aspect
  private static void initJoinPoints()
  {
    Factory factory = new Factory("BarrageLayer.java", BarrageLayer$InnerHandler$1.class);
    onResourceReadyJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResourceReady", "com.rallerel.player.barrage.layer.BarrageLayer$InnerHandler$1", "android.graphics.Bitmap:com.bumptech.glide.request.animation.GlideAnimation", "resource:glideAnimation", "", "void"), 2241);
  }

  BarrageLayer$InnerHandler$1(BarrageLayer.InnerHandler innerHandler, String url)
  {
    this.innerHandler = innerHandler;
    this.url = url;
  }

  static final void onResourceReadyBody(BarrageLayer$InnerHandler$1 target, Bitmap bitmap, GlideAnimation animation, JoinPoint joinPoint)
  {
    // The URL given at construction is the cache key, so one instance serves exactly one image
    // request.
    RoleManager.getInstance().saveAvatarBitmap(target.url, bitmap);
  }

  @Override
  public void onLoadFailed(Exception exception, Drawable drawable)
  {
    super.onLoadFailed(exception, drawable);
  }

  @Override
  @WithTryCatchRuntime
  public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onResourceReadyJp, this, this, bitmap, glideAnimation);
      // The array order (this, bitmap, animation, join point) is the order OnResourceReadyClosure
      // casts it back in; changing one side alone breaks the casts.
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageLayer$InnerHandler$1$OnResourceReadyClosure(new Object[] { this, bitmap, glideAnimation, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // Any Throwable from the aspect call leaves unchanged and unwrapped, even checked ones that
      // this method does not declare.
      throw rethrow(throwable);
    }
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
    // RuntimeException return type only lets callers write "throw rethrow(...)".
    throw (T) thrown;
  }
}
