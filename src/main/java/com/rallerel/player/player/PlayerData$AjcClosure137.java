/*
 * Resumes PlayerData.netWorkChangeForVideo_aroundBody136 for around advice, taking the PlayerData
 * instance from state[0] and the JoinPoint from state[2], and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure137 extends AroundClosure {
   public PlayerData$AjcClosure137(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      // Conversions.booleanValue unboxes state[1] into the boolean argument.
      PlayerData.netWorkChangeForVideo_aroundBody136((PlayerData)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
