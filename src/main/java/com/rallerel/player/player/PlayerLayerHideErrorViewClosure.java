/*
 * Closure that lets the try-catch aspect run hideErrorView_aroundBody24 with the layer at index 0
 * and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerHideErrorViewClosure extends AroundClosure {
  public PlayerLayerHideErrorViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.hideErrorView_aroundBody24((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
