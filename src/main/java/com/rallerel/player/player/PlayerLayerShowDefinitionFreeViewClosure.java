/*
 * Closure for showDefinitionFreeView_aroundBody30: the stored state holds the layer, a boxed
 * boolean, two boxed ints and the join point, and run unboxes them in that order.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerShowDefinitionFreeViewClosure extends AroundClosure {
  public PlayerLayerShowDefinitionFreeViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.showDefinitionFreeView_aroundBody30((PlayerLayer) this.state[0], Conversions.booleanValue(this.state[1]), Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]); return null;
  }
}
