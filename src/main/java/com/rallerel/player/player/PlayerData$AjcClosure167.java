/*
 * Resumes PlayerData.saveToAlbum_aroundBody166 for around advice, boxing its boolean result with
 * Conversions.booleanObject; run declares Throwable, so failures from the body reach the caller.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure167 extends AroundClosure {
   public PlayerData$AjcClosure167(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(PlayerData.saveToAlbum_aroundBody166((PlayerData)state[0], (JoinPoint)state[1]));
   }
}
