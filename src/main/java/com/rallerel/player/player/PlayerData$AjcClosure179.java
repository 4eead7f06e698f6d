/*
 * Resumes PlayerData.onVideoScreenSize_aroundBody178 for around advice; the int argument is
 * unboxed from state[1] via Conversions.intValue, and run returns null afterwards.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure179 extends AroundClosure {
   public PlayerData$AjcClosure179(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.onVideoScreenSize_aroundBody178((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
