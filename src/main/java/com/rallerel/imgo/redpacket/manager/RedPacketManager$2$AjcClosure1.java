/*
 * Around-closure for the click listener. It unboxes themeID, type and redPacketCount from state
 * slots 1 to 3 with Conversions.intValue, in the order click boxes them, and calls the click body
 * with the listener from slot 0 and the join point from slot 4.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RedPacketManager$2$AjcClosure1 extends AroundClosure {
   public RedPacketManager$2$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      int themeId = Conversions.intValue(state[1]);
      int type = Conversions.intValue(state[2]);
      int redPacketCount = Conversions.intValue(state[3]);
      JoinPoint joinPoint = (JoinPoint)state[4];
      RedPacketManager$2.click_aroundBody0((RedPacketManager$2)state[0], themeId, type, redPacketCount, joinPoint);
      return null;
   }
}
