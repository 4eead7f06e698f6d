/*
 * Stores one onResourceReady call of BarrageLayer$InnerHandler$1 as an AspectJ around closure; run
 * replays the stored body with the saved target, bitmap, animation and join point.
 */
package com.rallerel.player.barrage.layer;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$InnerHandler$1$OnResourceReadyClosure extends AroundClosure
{
  public BarrageLayer$InnerHandler$1$OnResourceReadyClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // The state order matches the array built in BarrageLayer$InnerHandler$1.onResourceReady, and
    // the args passed to run are never read.
    BarrageLayer$InnerHandler$1.onResourceReadyBody((BarrageLayer$InnerHandler$1)state[0], (Bitmap)state[1], (GlideAnimation)state[2], (JoinPoint)state[3]);
    return null;
  }
}
