/*
 * Resumes PlayerData.doVipProcess_aroundBody24 for around advice with the PlayerData instance from
 * state[0] and the JoinPoint from state[1]; exceptions from the body are not caught.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure25 extends AroundClosure {
   public PlayerData$AjcClosure25(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.doVipProcess_aroundBody24((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
