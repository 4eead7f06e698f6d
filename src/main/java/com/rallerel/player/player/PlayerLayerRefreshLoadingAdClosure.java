/*
 * Closure that lets the try-catch aspect run refreshLoadingAd_aroundBody14 with the layer at index
 * 0 and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerRefreshLoadingAdClosure extends AroundClosure {
  public PlayerLayerRefreshLoadingAdClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.refreshLoadingAd_aroundBody14((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
