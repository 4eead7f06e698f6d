/*
 * Closure for showErrorView_aroundBody20, the variant taking only a string: it reads the layer,
 * the string and the join point in order.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerShowErrorViewMessageClosure extends AroundClosure {
  public PlayerLayerShowErrorViewMessageClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.showErrorView_aroundBody20((PlayerLayer) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
