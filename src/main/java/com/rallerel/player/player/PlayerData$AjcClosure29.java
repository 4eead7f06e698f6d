/*
 * Resumes PlayerData.vipJump_aroundBody28 for around advice, rebuilding four arguments from state
 * in order: the instance, a nested PlayerSourceEntity Action, a View and an unboxed boolean, with
 * the JoinPoint last at state[4].
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerData$AjcClosure29 extends AroundClosure {
   public PlayerData$AjcClosure29(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) throws Throwable {
      Object[] state = this.state;
      PlayerData.vipJump_aroundBody28((PlayerData)state[0], (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action)state[1], (View)state[2], Conversions.booleanValue(state[3]), (JoinPoint)state[4]);
      return null;
   }
}
