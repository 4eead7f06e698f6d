package com.cyvenor.share.core;

import android.content.Context;
import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for ImgoShare.share2WeixinMiniApp. state holds its arguments and the join point.
 */
class WeixinMiniAppClosure extends AroundClosure {
   WeixinMiniAppClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(ImgoShare.shareWxMiniAppInternal((Context) state[0], (String) state[1], (String) state[2], (String) state[3], (String) state[4], (String) state[5], (String) state[6], (Bitmap) state[7], (JoinPoint) state[8]));
   }
}
