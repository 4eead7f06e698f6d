package com.cyvenor.ui.ad;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for HugeMananger.renderView. state holds the manager, the container, the listener and the join point.
 */
class RenderViewClosure extends AroundClosure {
   RenderViewClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(HugeMananger.runRenderView((HugeMananger) state[0], (ViewGroup) state[1], (AdsListener) state[2], (JoinPoint) state[3]));
   }
}
