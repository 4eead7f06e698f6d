/*
 * Resumes PlayerData.checkAndRequestStoragePermission_aroundBody168 for around advice with the
 * instance from state[0] and the JoinPoint from state[1], returning the boolean result boxed as
 * Object.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure169 extends AroundClosure {
   public PlayerData$AjcClosure169(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      return Conversions.booleanObject(PlayerData.checkAndRequestStoragePermission_aroundBody168((PlayerData)state[0], (JoinPoint)state[1]));
   }
}
