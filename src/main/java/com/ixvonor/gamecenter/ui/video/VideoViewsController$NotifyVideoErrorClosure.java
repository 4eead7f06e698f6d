/*
 * Holds the controller, the boxed error and ext codes and the join point packed by
 * notifyVideoError. run unboxes slots 1 and 2 with Conversions.intValue before calling
 * notifyVideoErrorBody.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoViewsController$NotifyVideoErrorClosure extends AroundClosure
{

    public VideoViewsController$NotifyVideoErrorClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.notifyVideoErrorBody((VideoViewsController)obj[0], Conversions.intValue(obj[1]), Conversions.intValue(obj[2]), (JoinPoint)obj[3]);
        return null;
    }
}
