/*
 * Resumes PlayerData.saveScreenShot_aroundBody144 for around advice with the instance from
 * state[0], a Bitmap from state[1] and the JoinPoint from state[2], returning the boolean boxed.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure145 extends AroundClosure {
   public PlayerData$AjcClosure145(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(PlayerData.saveScreenShot_aroundBody144((PlayerData)state[0], (Bitmap)state[1], (JoinPoint)state[2]));
   }
}
