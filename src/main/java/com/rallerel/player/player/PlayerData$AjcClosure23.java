/*
 * Resumes PlayerData.onActivityResult_aroundBody22 for around advice; state[1] and state[2] are
 * unboxed to the two int arguments, state[3] is cast to Intent, and the JoinPoint comes last at
 * state[4].
 */
package com.rallerel.player.player;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure23 extends AroundClosure {
   public PlayerData$AjcClosure23(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.onActivityResult_aroundBody22((PlayerData)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent)state[3], (JoinPoint)state[4]);
      return null;
   }
}
