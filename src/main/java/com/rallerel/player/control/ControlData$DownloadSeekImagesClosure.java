/*
 * Around-closure that forwards the ControlData and join point held in its state to
 * ControlData.downloadSeekImagesImpl, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$DownloadSeekImagesClosure extends AroundClosure {
   public ControlData$DownloadSeekImagesClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.downloadSeekImagesImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
