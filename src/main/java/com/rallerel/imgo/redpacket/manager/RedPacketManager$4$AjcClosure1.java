/*
 * Around-closure that takes the Glide target, bitmap, animation and join point from state slots 0
 * to 3 and runs the onResourceReady body with them.
 */
package com.rallerel.imgo.redpacket.manager;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$4$AjcClosure1 extends AroundClosure {
   public RedPacketManager$4$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      RedPacketManager$4.onResourceReady_aroundBody0((RedPacketManager$4)state[0], (Bitmap)state[1], (GlideAnimation)state[2], (JoinPoint)state[3]);
      return null;
   }
}
