/*
 * Closure that lets the try-catch aspect run showVipView_aroundBody34 with the layer at index 0
 * and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerShowVipViewClosure extends AroundClosure {
  public PlayerLayerShowVipViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.showVipView_aroundBody34((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
