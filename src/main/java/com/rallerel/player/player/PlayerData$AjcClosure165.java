/*
 * Resumes PlayerData.shareToFantuan_aroundBody164 for around advice, reading the PlayerData
 * instance and the JoinPoint from state positions 0 and 1 and returning null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure165 extends AroundClosure {
   public PlayerData$AjcClosure165(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.shareToFantuan_aroundBody164((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
