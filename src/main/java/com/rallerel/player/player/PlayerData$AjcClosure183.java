/*
 * Resumes PlayerData.setScreenModel_aroundBody182 for around advice, casting state[0] to
 * PlayerData and state[1] to JoinPoint before the call, then returning null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure183 extends AroundClosure {
   public PlayerData$AjcClosure183(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.setScreenModel_aroundBody182((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
