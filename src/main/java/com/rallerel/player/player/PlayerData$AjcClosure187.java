/*
 * Resumes PlayerData.backToFront_aroundBody186 for around advice, taking the instance from
 * state[0] and the JoinPoint from state[1]; run returns only null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure187 extends AroundClosure {
   public PlayerData$AjcClosure187(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.backToFront_aroundBody186((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
