/*
 * Resumes PlayerData.pressScreenShotShareItem_aroundBody134 for around advice, rebuilding its int,
 * ShareParams and JoinPoint arguments from state[1] to state[3] after the PlayerData instance in
 * state[0].
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.ShareParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure135 extends AroundClosure {
   public PlayerData$AjcClosure135(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      // The boolean result is boxed so run can return it as Object.
      return Conversions.booleanObject(PlayerData.pressScreenShotShareItem_aroundBody134((PlayerData)state[0], Conversions.intValue(state[1]), (ShareParams)state[2], (JoinPoint)state[3]));
   }
}
