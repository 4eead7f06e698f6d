/*
 * Resumes PlayerData.replay_aroundBody20 for around advice, passing the instance in state[0] and
 * the JoinPoint in state[1], and letting any Throwable propagate from run.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure21 extends AroundClosure {
   public PlayerData$AjcClosure21(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.replay_aroundBody20((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
