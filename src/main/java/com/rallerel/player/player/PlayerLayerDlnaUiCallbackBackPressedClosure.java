/*
 * Closure for the back-press callback: run unboxes the flag stored at index 1 and calls
 * onDLNABackPressed_aroundBody4 with the callback at index 0 and the join point at index 2.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerDlnaUiCallbackBackPressedClosure extends AroundClosure {
  public PlayerLayerDlnaUiCallbackBackPressedClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayerDlnaUiCallback.onDLNABackPressed_aroundBody4((PlayerLayerDlnaUiCallback) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]); return null;
  }
}
