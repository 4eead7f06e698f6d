/*
 * Holds a deferred call to RedPacketManager.isShow_aroundBody72. Unlike the void closures here,
 * run returns the call's boolean result, boxed by Conversions.booleanObject.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure73 extends AroundClosure {

  public RedPacketManager$AjcClosure73(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return Conversions.booleanObject(
        RedPacketManager.isShow_aroundBody72(
            (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], (JoinPoint) state[1]));
  }
}
