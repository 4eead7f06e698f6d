/*
 * Holds a deferred call to RedPacketManager.onConfigurationChanged_aroundBody6. run casts state
 * slots 0 to 2 to the manager, the Android Configuration and the join point, passes them on, and
 * returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import android.content.res.Configuration;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure7 extends AroundClosure {

  public RedPacketManager$AjcClosure7(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.onConfigurationChanged_aroundBody6(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0],
        (Configuration) state[1], (JoinPoint) state[2]);
    return null;
  }
}
