/*
 * Around-closure for the open-packet handler of RedPacketManager$5. It casts state slot 1 to
 * RedPacketResultEntity.RedWard and calls openRedPacket_aroundBody2 with the target from slot 0
 * and the join point from slot 2.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$5$AjcClosure3 extends AroundClosure {
   public RedPacketManager$5$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      RedPacketManager$5.openRedPacket_aroundBody2((RedPacketManager$5)state[0], (RedPacketResultEntity.RedWard)state[1], (JoinPoint)state[2]);
      return null;
   }
}
