/*
 * Closure that lets the try-catch aspect run hideLoadingView_aroundBody16 with the layer at index
 * 0 and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerHideLoadingViewClosure extends AroundClosure {
  public PlayerLayerHideLoadingViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.hideLoadingView_aroundBody16((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
