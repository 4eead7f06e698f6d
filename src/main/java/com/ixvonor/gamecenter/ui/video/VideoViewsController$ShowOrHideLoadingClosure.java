/*
 * Carries the controller, the boxed show flag and the join point packed by showOrHideLoading. run
 * unboxes slot 1 with Conversions.booleanValue and calls showOrHideLoadingBody.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoViewsController$ShowOrHideLoadingClosure extends AroundClosure
{

    public VideoViewsController$ShowOrHideLoadingClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.showOrHideLoadingBody((VideoViewsController)obj[0], Conversions.booleanValue(obj[1]), (JoinPoint)obj[2]);
        return null;
    }
}
