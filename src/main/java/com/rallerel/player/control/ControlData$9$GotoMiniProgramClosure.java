/*
 * Around-closure that unpacks six state slots (listener, mini-program type, orginId, path,
 * away-app type and join point) and calls ControlData$9.gotoMiniProgramImpl. It returns null.
 */
package com.rallerel.player.control;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$9$GotoMiniProgramClosure extends AroundClosure {
   public ControlData$9$GotoMiniProgramClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData$9.gotoMiniProgramImpl((ControlData$9)state[0], (AdsListener.MiniProgramType)state[1], (String)state[2], (String)state[3], (AwayAppType)state[4], (JoinPoint)state[5]);
      return null;
   }
}
