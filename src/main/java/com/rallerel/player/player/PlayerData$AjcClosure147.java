/*
 * Resumes PlayerData.showToastOnUIThread_aroundBody146 for around advice, casting state[1] to the
 * String argument and state[2] to JoinPoint; run then returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure147 extends AroundClosure {
   public PlayerData$AjcClosure147(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.showToastOnUIThread_aroundBody146((PlayerData)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
