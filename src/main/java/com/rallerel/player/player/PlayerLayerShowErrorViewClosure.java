/*
 * Closure for showErrorView_aroundBody18: run reads the layer, a boxed int code, two strings, a
 * throwable and the join point from indexes 0 to 5.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerShowErrorViewClosure extends AroundClosure {
  public PlayerLayerShowErrorViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayer.showErrorView_aroundBody18((PlayerLayer) this.state[0], Conversions.intValue(this.state[1]), (String) this.state[2], (String) this.state[3], (Throwable) this.state[4], (JoinPoint) this.state[5]); return null;
  }
}
