/*
 * Resumes PlayerData.getStarInfoBean_aroundBody132 for around advice and, unlike the void
 * closures, hands its result back from run as an untyped Object.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure133 extends AroundClosure {
   public PlayerData$AjcClosure133(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      return PlayerData.getStarInfoBean_aroundBody132((PlayerData)state[0], (JoinPoint)state[1]);
   }
}
