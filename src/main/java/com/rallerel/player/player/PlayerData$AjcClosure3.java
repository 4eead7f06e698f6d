/*
 * Resumes PlayerData.videoInfo_aroundBody2 for around advice, passing the PlayerData instance from
 * state[0] and the JoinPoint from state[1], then returning null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure3 extends AroundClosure {
   public PlayerData$AjcClosure3(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.videoInfo_aroundBody2((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
