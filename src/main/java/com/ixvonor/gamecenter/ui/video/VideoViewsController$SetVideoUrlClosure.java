/*
 * Carries the controller, URL string, boxed autoPlay flag and join point packed by setVideoUrl.
 * run unboxes slot 2 with Conversions.booleanValue before calling setVideoUrlBody.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoViewsController$SetVideoUrlClosure extends AroundClosure
{

    public VideoViewsController$SetVideoUrlClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.setVideoUrlBody((VideoViewsController)obj[0], (String)obj[1], Conversions.booleanValue(obj[2]), (JoinPoint)obj[3]);
        return null;
    }
}
