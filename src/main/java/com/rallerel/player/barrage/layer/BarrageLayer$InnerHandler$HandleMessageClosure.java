/*
 * Stores one InnerHandler.handleMessage call as an AspectJ around closure; run casts the saved
 * handler, Message and join point back out and calls handleMessageBody with them, letting any
 * Throwable propagate.
 */
package com.rallerel.player.barrage.layer;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$InnerHandler$HandleMessageClosure extends AroundClosure
{
  public BarrageLayer$InnerHandler$HandleMessageClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args) throws Throwable
  {
    Object[] state = this.state;
    BarrageLayer.InnerHandler.handleMessageBody((BarrageLayer.InnerHandler)state[0], (Message)state[1], (JoinPoint)state[2]);
    return null;
  }
}
