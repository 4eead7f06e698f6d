/*
 * Holds the controller, its ControllerInterface and the join point packed by initView. When run,
 * it calls initViewBody with them and lets any Throwable from the body propagate.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewsController$InitViewClosure extends AroundClosure
{

    public VideoViewsController$InitViewClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.initViewBody((VideoViewsController)obj[0], (VideoViewsController.ControllerInterface)obj[1], (JoinPoint)obj[2]);
        return null;
    }
}
