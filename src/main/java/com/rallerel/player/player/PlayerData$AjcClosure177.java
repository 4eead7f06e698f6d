/*
 * Resumes PlayerData.showPaySpeedDialog_aroundBody176 for around advice with a String argument
 * taken from state[1], between the instance in state[0] and the JoinPoint in state[2].
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure177 extends AroundClosure {
   public PlayerData$AjcClosure177(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.showPaySpeedDialog_aroundBody176((PlayerData)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
