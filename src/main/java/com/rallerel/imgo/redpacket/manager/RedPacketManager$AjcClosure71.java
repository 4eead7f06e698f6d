/*
 * Holds a deferred call to RedPacketManager.removeAllMessage_aroundBody70. run casts state slots 0
 * to 2 to the manager, a View and the join point, passes them on, and returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure71 extends AroundClosure {

  public RedPacketManager$AjcClosure71(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.removeAllMessage_aroundBody70(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], (View) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
