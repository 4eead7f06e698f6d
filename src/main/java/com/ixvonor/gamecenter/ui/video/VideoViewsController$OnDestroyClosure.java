/*
 * Holds the controller and join point packed by onDestroy. When run, it calls onDestroyBody, which
 * releases the cover and player views.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewsController$OnDestroyClosure extends AroundClosure
{

    public VideoViewsController$OnDestroyClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.onDestroyBody((VideoViewsController)obj[0], (JoinPoint)obj[1]);
        return null;
    }
}
