/*
 * Resumes PlayerData.recordScreen_aroundBody148 for around advice; run declares Throwable and
 * catches nothing, so any exception from that body passes straight out to the advice.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure149 extends AroundClosure {
   public PlayerData$AjcClosure149(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.recordScreen_aroundBody148((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
