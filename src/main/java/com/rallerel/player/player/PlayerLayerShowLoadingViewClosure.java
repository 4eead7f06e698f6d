/*
 * Closure for showLoadingView_aroundBody12: run reads the layer, a string, a boxed int unboxed
 * with Conversions.intValue, and the join point, in that order.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerShowLoadingViewClosure extends AroundClosure {
  public PlayerLayerShowLoadingViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.showLoadingView_aroundBody12((PlayerLayer) this.state[0], (String) this.state[1], Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]); return null;
  }
}
