/*
 * Resumes PlayerData.refreshWindow_aroundBody26 for around advice, casting the two state slots to
 * PlayerData and JoinPoint in order and returning null from run.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure27 extends AroundClosure {
   public PlayerData$AjcClosure27(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.refreshWindow_aroundBody26((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
