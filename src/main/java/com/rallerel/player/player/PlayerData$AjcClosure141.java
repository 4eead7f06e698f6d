/*
 * Resumes PlayerData.saveScreenShotForResult_aroundBody140 for around advice, passing two Bitmaps
 * from state[1] and state[2] and a String from state[3]; the void call makes run return null.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure141 extends AroundClosure {
   public PlayerData$AjcClosure141(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.saveScreenShotForResult_aroundBody140((PlayerData)state[0], (Bitmap)state[1], (Bitmap)state[2], (String)state[3], (JoinPoint)state[4]);
      return null;
   }
}
