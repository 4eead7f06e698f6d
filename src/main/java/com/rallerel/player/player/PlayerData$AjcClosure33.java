/*
 * Resumes PlayerData.buyTicket_aroundBody32 for around advice: state[0] is the PlayerData,
 * state[1] a nested PlayerSourceEntity Action, state[2] an unboxed boolean and state[3] the
 * JoinPoint; the void call leaves run returning null.
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure33 extends AroundClosure {
   public PlayerData$AjcClosure33(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.buyTicket_aroundBody32((PlayerData)state[0], (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action)state[1], Conversions.booleanValue(state[2]), (JoinPoint)state[3]);
      return null;
   }
}
