/*
 * Resumes PlayerData.configGifRecorder_aroundBody154 for around advice; state must hold the
 * PlayerData instance first and the JoinPoint second, or the casts fail.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure155 extends AroundClosure {
   public PlayerData$AjcClosure155(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.configGifRecorder_aroundBody154((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
