/*
 * Resumes PlayerData.startPlayerReport_aroundBody14 for around advice, passing the PlayerData
 * instance in state[0] and the JoinPoint in state[1], and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure15 extends AroundClosure {
   public PlayerData$AjcClosure15(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.startPlayerReport_aroundBody14((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
