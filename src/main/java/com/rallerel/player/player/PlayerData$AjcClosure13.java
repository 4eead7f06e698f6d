/*
 * Resumes PlayerData.errorReport_aroundBody12 for AspectJ around advice, passing the PlayerData
 * instance from state[0] and the JoinPoint from state[1], then returning null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure13 extends AroundClosure {
   public PlayerData$AjcClosure13(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.errorReport_aroundBody12((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
