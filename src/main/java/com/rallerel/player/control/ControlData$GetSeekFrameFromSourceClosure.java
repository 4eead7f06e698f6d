/*
 * Around-closure that unpacks the ControlData, a PlayerSourceEntity.FrameEntity and the join point
 * from three state slots. It calls ControlData.getSeekFrameFromSourceImpl with them and returns
 * null.
 */
package com.rallerel.player.control;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$GetSeekFrameFromSourceClosure extends AroundClosure {
   public ControlData$GetSeekFrameFromSourceClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.getSeekFrameFromSourceImpl((ControlData)state[0], (PlayerSourceEntity.FrameEntity)state[1], (JoinPoint)state[2]);
      return null;
   }
}
