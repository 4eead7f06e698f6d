/*
 * Around-closure whose run takes the failure runnable from state slot 0 and the join point from
 * slot 1, then calls its body.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$10$2$AjcClosure1 extends AroundClosure {
   public RedPacketManager$10$2$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      RedPacketManager$10$2.run_aroundBody0((RedPacketManager$10$2)state[0], (JoinPoint)state[1]);
      return null;
   }
}
