/*
 * Resumes PlayerData.endRecord_aroundBody160 for around advice; state[1] is unboxed by
 * Conversions.booleanValue into the boolean argument, between the instance in state[0] and the
 * JoinPoint in state[2].
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure161 extends AroundClosure {
   public PlayerData$AjcClosure161(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.endRecord_aroundBody160((PlayerData)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
