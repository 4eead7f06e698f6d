/*
 * Holds a deferred call to RedPacketManager.createView_aroundBody8. run casts state slots 0 to 2
 * to the manager, an Activity and the join point, passes them on, and returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import android.app.Activity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure9 extends AroundClosure {

  public RedPacketManager$AjcClosure9(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.createView_aroundBody8(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], (Activity) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
