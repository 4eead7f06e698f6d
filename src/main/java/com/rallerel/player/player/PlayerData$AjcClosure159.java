/*
 * Resumes PlayerData.cancelRecord_aroundBody158 for around advice with the PlayerData instance
 * from state[0] and the JoinPoint from state[1], returning null because the body is void.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure159 extends AroundClosure {
   public PlayerData$AjcClosure159(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.cancelRecord_aroundBody158((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
