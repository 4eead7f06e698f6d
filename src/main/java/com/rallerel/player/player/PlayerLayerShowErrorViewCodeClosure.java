/*
 * Closure for showErrorView_aroundBody22, the variant taking only a code: run unboxes the int at
 * index 1 between the layer and the join point.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerShowErrorViewCodeClosure extends AroundClosure {
  public PlayerLayerShowErrorViewCodeClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.showErrorView_aroundBody22((PlayerLayer) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]); return null;
  }
}
