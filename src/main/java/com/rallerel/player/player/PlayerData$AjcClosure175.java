/*
 * Resumes PlayerData.showPayDefinitionDialog_aroundBody174 for around advice, casting state[1] to
 * PlayerSourceRouterEntity and passing it with the instance from state[0] and the JoinPoint from
 * state[2].
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure175 extends AroundClosure {
   public PlayerData$AjcClosure175(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      PlayerData.showPayDefinitionDialog_aroundBody174((PlayerData)state[0], (PlayerSourceRouterEntity)state[1], (JoinPoint)state[2]);
      return null;
   }
}
