/*
 * Lets AspectJ around advice proceed into BarrageLayer.createParser_aroundBody40 and returns
 * whatever object that body produces.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure41
  extends AroundClosure
{
  public BarrageLayer$AjcClosure41(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // The result is passed through unchanged, unlike the closures here whose bodies return nothing
    // and which yield null.
    return BarrageLayer.createParser_aroundBody40((BarrageLayer)arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
  }
}
