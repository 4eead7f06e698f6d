/*
 * Closure for the stop callback; run takes the listener and join point from its stored state, not
 * its argument, and calls onStop_aroundBody2.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerDlnaListenerStopClosure extends AroundClosure {
  public PlayerLayerDlnaListenerStopClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayerDlnaListener.onStop_aroundBody2((PlayerLayerDlnaListener) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
