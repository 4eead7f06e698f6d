/*
 * Holds a deferred call to RedPacketManager.getRedpacketResult_aroundBody62. run unboxes the long
 * and boolean in state slots 1 and 2 through Conversions, passes them with the manager and join
 * point, and returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure63 extends AroundClosure {

  public RedPacketManager$AjcClosure63(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RedPacketManager.getRedpacketResult_aroundBody62(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], Conversions.longValue(state[1]),
        Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
