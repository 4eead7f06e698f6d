/*
 * Around-closure that takes the receiver, context, intent and join point from state slots 0 to 3,
 * in the order onReceive packs them, and runs the onReceive body with them.
 */
package com.rallerel.imgo.redpacket.manager;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RedPacketManager$1$AjcClosure1 extends AroundClosure {
   public RedPacketManager$1$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      RedPacketManager$1.onReceive_aroundBody0((RedPacketManager$1)state[0], (Context)state[1], (Intent)state[2], (JoinPoint)state[3]);
      return null;
   }
}
