/*
 * Resumes PlayerData.checkRecorderAutoStop_aroundBody156 for around advice, casting state[0] and
 * state[1]; run catches nothing, so any Throwable from the body escapes.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure157 extends AroundClosure {
   public PlayerData$AjcClosure157(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.checkRecorderAutoStop_aroundBody156((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
