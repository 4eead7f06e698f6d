/*
 * Resumes PlayerData.resumePlay_aroundBody18 for around advice; run reads the PlayerData instance
 * and the JoinPoint from state slots 0 and 1 and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure19 extends AroundClosure {
   public PlayerData$AjcClosure19(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.resumePlay_aroundBody18((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
