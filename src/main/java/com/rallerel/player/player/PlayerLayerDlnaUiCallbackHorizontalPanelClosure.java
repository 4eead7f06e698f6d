/*
 * Closure for the horizontal-panel callback: run reads the callback, the DeviceListHorizontalPanel
 * and the join point from indexes 0, 1 and 2 of its stored state and calls the matching body.
 */
package com.rallerel.player.player;

import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerDlnaUiCallbackHorizontalPanelClosure extends AroundClosure {
  public PlayerLayerDlnaUiCallbackHorizontalPanelClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayerDlnaUiCallback.onShowDLNAHorizontalPanel_aroundBody0((PlayerLayerDlnaUiCallback) this.state[0], (DeviceListHorizontalPanel) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
