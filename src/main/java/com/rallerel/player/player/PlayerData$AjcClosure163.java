/*
 * Resumes PlayerData.endRecorderOnError_aroundBody162 for around advice, casting state[0] to
 * PlayerData and state[1] to JoinPoint, and yields null from run.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure163 extends AroundClosure {
   public PlayerData$AjcClosure163(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.endRecorderOnError_aroundBody162((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
