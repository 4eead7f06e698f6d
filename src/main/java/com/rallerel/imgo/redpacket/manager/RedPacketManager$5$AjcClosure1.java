/*
 * Around-closure for the game-over handler of RedPacketManager$5. It unboxes the int in state slot
 * 1 with Conversions.intValue and calls gameOver_aroundBody0 with the target from slot 0 and the
 * join point from slot 2.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$5$AjcClosure1 extends AroundClosure {
   public RedPacketManager$5$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      RedPacketManager$5.gameOver_aroundBody0((RedPacketManager$5)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
