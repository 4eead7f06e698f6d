/*
 * Resumes PlayerData.caculateSize_aroundBody180 for around advice and returns its result directly
 * from run, with the instance in state[0] and the JoinPoint in state[1].
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure181 extends AroundClosure {
   public PlayerData$AjcClosure181(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      return PlayerData.caculateSize_aroundBody180((PlayerData)state[0], (JoinPoint)state[1]);
   }
}
