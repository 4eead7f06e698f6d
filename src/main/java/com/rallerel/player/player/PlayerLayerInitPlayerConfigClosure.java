/*
 * Closure for initPlayerConfig_aroundBody2: run reads the layer, the FrameLayout container and the
 * join point from indexes 0 to 2 of its stored state.
 */
package com.rallerel.player.player;

import android.widget.FrameLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerInitPlayerConfigClosure extends AroundClosure {
  public PlayerLayerInitPlayerConfigClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.initPlayerConfig_aroundBody2((PlayerLayer) this.state[0], (FrameLayout) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
