/*
 * Resumes PlayerData.startRecord_aroundBody150 for around advice; the instance and JoinPoint come
 * from state[0] and state[1], and exceptions leave run uncaught.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure151 extends AroundClosure {
   public PlayerData$AjcClosure151(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.startRecord_aroundBody150((PlayerData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
