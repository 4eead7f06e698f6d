/*
 * Closure that lets the try-catch aspect run showVipRetryView_aroundBody36 with the layer at index
 * 0 and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerShowVipRetryViewClosure extends AroundClosure {
  public PlayerLayerShowVipRetryViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.showVipRetryView_aroundBody36((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
