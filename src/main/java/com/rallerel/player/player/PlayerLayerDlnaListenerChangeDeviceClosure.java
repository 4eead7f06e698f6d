/*
 * Closure for the change-device callback: run reads the listener at index 0 and the join point at
 * index 1 and calls onChangeDevice_aroundBody0.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerDlnaListenerChangeDeviceClosure extends AroundClosure {
  public PlayerLayerDlnaListenerChangeDeviceClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayerDlnaListener.onChangeDevice_aroundBody0((PlayerLayerDlnaListener) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
