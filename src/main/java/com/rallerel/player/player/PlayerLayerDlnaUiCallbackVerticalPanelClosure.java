/*
 * Closure for the vertical-panel callback: run reads the callback, the DeviceListVerticalPanel and
 * the join point from indexes 0, 1 and 2 of its stored state and calls the matching body.
 */
package com.rallerel.player.player;

import com.rallerel.player.touping.widget.DeviceListVerticalPanel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerDlnaUiCallbackVerticalPanelClosure extends AroundClosure {
  public PlayerLayerDlnaUiCallbackVerticalPanelClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) {PlayerLayerDlnaUiCallback.onShowDLNAVerticalPanel_aroundBody2((PlayerLayerDlnaUiCallback) this.state[0], (DeviceListVerticalPanel) this.state[1], (JoinPoint) this.state[2]); return null;
  }
}
