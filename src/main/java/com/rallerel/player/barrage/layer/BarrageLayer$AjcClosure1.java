/*
 * Around-closure whose run ignores its args parameter and reads the captured state: the layer,
 * IPlayCenter, FrameLayout and join point, in that order. It passes them to
 * BarrageLayer.attach_aroundBody0 and returns null.
 */
package com.rallerel.player.barrage.layer;

import android.widget.FrameLayout;

import com.rallerel.player.interfaces.IPlayCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure1 extends AroundClosure {
   public BarrageLayer$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.attach_aroundBody0((BarrageLayer)state[0], (IPlayCenter)state[1], (FrameLayout)state[2], (JoinPoint)state[3]);
      return null;
   }
}
