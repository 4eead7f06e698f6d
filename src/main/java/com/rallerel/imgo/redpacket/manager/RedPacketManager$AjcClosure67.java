/*
 * Holds a deferred call to RedPacketManager.showEmptyRedpacketView_aroundBody66. run passes the
 * manager and join point from the state array, returns null and declares no checked exception.
 */
package com.rallerel.imgo.redpacket.manager;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure67 extends AroundClosure {

  public RedPacketManager$AjcClosure67(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RedPacketManager.showEmptyRedpacketView_aroundBody66(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], (JoinPoint) state[1]);
    return null;
  }
}
