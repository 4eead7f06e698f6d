/*
 * Resumes PlayerData.pausePlay_aroundBody16 for around advice; the instance is state[0] and the
 * JoinPoint state[1], and anything thrown by the body leaves run unchanged.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure17 extends AroundClosure {
   public PlayerData$AjcClosure17(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.pausePlay_aroundBody16((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
