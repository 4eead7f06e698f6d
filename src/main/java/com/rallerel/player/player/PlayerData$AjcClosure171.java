/*
 * Resumes PlayerData.controlFloatReport_aroundBody170 for around advice, rebuilding a boolean from
 * state[1] and a String from state[2] between the instance in state[0] and the JoinPoint in
 * state[3].
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure171 extends AroundClosure {
   public PlayerData$AjcClosure171(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.controlFloatReport_aroundBody170((PlayerData)state[0], Conversions.booleanValue(state[1]), (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
