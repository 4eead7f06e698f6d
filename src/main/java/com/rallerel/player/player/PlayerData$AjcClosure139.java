/*
 * Resumes PlayerData.isVideoValid_aroundBody138 for around advice with the instance in state[0]
 * and the JoinPoint in state[1], boxing its boolean result for run's Object return.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure139 extends AroundClosure {
   public PlayerData$AjcClosure139(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      return Conversions.booleanObject(PlayerData.isVideoValid_aroundBody138((PlayerData)state[0], (JoinPoint)state[1]));
   }
}
