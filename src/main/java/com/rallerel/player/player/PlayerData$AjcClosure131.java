/*
 * Resumes PlayerData.reportCommonShareClick_aroundBody130 when AspectJ around advice proceeds; run
 * casts state[0] to PlayerData and state[1] to JoinPoint, then returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure131 extends AroundClosure {
   public PlayerData$AjcClosure131(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.reportCommonShareClick_aroundBody130((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
