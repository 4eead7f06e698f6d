/*
 * Lets AspectJ around advice proceed into BarrageLayer.stuffAdBarrage_aroundBody94, forwarding the
 * DownloadState2 that is stored between the layer and the join point.
 */
package com.rallerel.player.barrage.layer;

import com.teltenix.ads.api.adview.DownloadState2;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class BarrageLayer$AjcClosure95
  extends AroundClosure
{
  public BarrageLayer$AjcClosure95(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }
  
  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    // Slot 1 of state must be a DownloadState2 and slot 2 the JoinPoint, or the casts fail.
    Object[] arrayOfObject = this.state;
    BarrageLayer.stuffAdBarrage_aroundBody94((BarrageLayer)arrayOfObject[0], (DownloadState2)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
