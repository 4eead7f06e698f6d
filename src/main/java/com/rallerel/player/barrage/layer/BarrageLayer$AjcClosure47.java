/*
 * Lets AspectJ around advice proceed into BarrageLayer.handleMsg_aroundBody46, forwarding a
 * String, a MsgEntity and a MsgResponseCallback that are kept in state.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure47
  extends AroundClosure
{
  public BarrageLayer$AjcClosure47(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject) throws Throwable
  {
    // State holds five slots in this order: layer, String, MsgEntity, MsgResponseCallback,
    // JoinPoint. If any slot is shifted, its cast throws ClassCastException.
    Object[] arrayOfObject = this.state;
    BarrageLayer.handleMsg_aroundBody46((BarrageLayer)arrayOfObject[0], (String)arrayOfObject[1], (MsgEntity)arrayOfObject[2], (MsgResponseCallback)arrayOfObject[3], (JoinPoint)arrayOfObject[4]);
    return null;
  }
}
