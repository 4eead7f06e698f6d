/*
 * Resumes PlayerData.restartRecord_aroundBody152 for around advice, reading the instance and the
 * JoinPoint from state in that order and returning null afterwards.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure153 extends AroundClosure {
   public PlayerData$AjcClosure153(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.restartRecord_aroundBody152((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
