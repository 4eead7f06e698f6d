/*
 * Wraps PlayerLayer.attach_aroundBody0 in an around closure, so the try-catch aspect can run it
 * later from a state array holding the layer, play center, container and join point.
 */
package com.rallerel.player.player;

import android.widget.FrameLayout;

import com.rallerel.player.interfaces.IPlayCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerLayerAttachClosure extends AroundClosure {
  public PlayerLayerAttachClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.attach_aroundBody0((PlayerLayer) this.state[0], (IPlayCenter) this.state[1], (FrameLayout) this.state[2], (JoinPoint) this.state[3]); return null;
  }
}
