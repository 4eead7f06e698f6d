/*
 * Resumes PlayerData.screenRecordShareItemClick_aroundBody172 for around advice;
 * Conversions.intValue unboxes state[1] into the int argument, which sits between the instance in
 * state[0] and the JoinPoint in state[2].
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure173 extends AroundClosure {
   public PlayerData$AjcClosure173(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.screenRecordShareItemClick_aroundBody172((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
