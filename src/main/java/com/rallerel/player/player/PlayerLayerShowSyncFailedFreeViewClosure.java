/*
 * Closure for showSyncFailedFreeView_aroundBody26: run reads the layer, an Activity, a
 * FreeInfoEntity, a boxed int and the join point from indexes 0 to 4, unboxing the int before the
 * call.
 */
package com.rallerel.player.player;

import android.app.Activity;

import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerLayerShowSyncFailedFreeViewClosure extends AroundClosure {
  public PlayerLayerShowSyncFailedFreeViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] state) throws Throwable {PlayerLayer.showSyncFailedFreeView_aroundBody26((PlayerLayer) this.state[0], (Activity) this.state[1], (FreeInfoEntity) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]); return null;
  }
}
