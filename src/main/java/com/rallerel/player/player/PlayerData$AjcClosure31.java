/*
 * Resumes PlayerData.showMovieTicketDialog_aroundBody30 for around advice; state[1] is cast to the
 * nested PlayerSourceEntity Action and state[2] is unboxed to boolean, with the instance first and
 * the JoinPoint last at state[3].
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure31 extends AroundClosure {
   public PlayerData$AjcClosure31(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.showMovieTicketDialog_aroundBody30((PlayerData)state[0], (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action)state[1], Conversions.booleanValue(state[2]), (JoinPoint)state[3]);
      return null;
   }
}
