/*
 * Closure that lets the try-catch aspect run showGetFreeUrlFailedFreeView_aroundBody28 with the
 * layer at index 0 and the join point at index 1.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerShowGetFreeUrlFailedFreeViewClosure extends AroundClosure {
  public PlayerLayerShowGetFreeUrlFailedFreeViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.showGetFreeUrlFailedFreeView_aroundBody28((PlayerLayer) this.state[0], (JoinPoint) this.state[1]); return null;
  }
}
