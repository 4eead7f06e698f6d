/*
 * Resumes the Bitmap-and-int variant PlayerData.saveScreenShotForResult_aroundBody142 for around
 * advice; state[2] is unboxed to int and the boolean outcome is boxed back as run's Object result.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure143 extends AroundClosure {
   public PlayerData$AjcClosure143(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(PlayerData.saveScreenShotForResult_aroundBody142((PlayerData)state[0], (Bitmap)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]));
   }
}
