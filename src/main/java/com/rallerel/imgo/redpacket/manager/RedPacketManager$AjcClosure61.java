/*
 * Holds a deferred call to RedPacketManager.startGuidAndRedPacket_aroundBody60. run passes the
 * manager and join point from state slots 0 and 1 and always returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure61 extends AroundClosure {

  public RedPacketManager$AjcClosure61(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.startGuidAndRedPacket_aroundBody60(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], (JoinPoint) state[1]);
    return null;
  }
}
