/*
 * Resumes PlayerData.setScreenTipsShow_aroundBody184 for around advice; state[1] is unboxed to its
 * boolean argument, and run declares Throwable, so exceptions from the body escape unwrapped.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure185 extends AroundClosure {
   public PlayerData$AjcClosure185(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.setScreenTipsShow_aroundBody184((PlayerData)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
