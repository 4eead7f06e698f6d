/*
 * Holds the controller and join point packed by switchFullScreenPlay. When run, it calls
 * switchFullScreenPlayBody, which requests landscape or portrait orientation.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewsController$SwitchFullScreenPlayClosure extends AroundClosure
{

    public VideoViewsController$SwitchFullScreenPlayClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
    {
        Object obj[] = state;
        VideoViewsController.switchFullScreenPlayBody((VideoViewsController)obj[0], (JoinPoint)obj[1]);
        return null;
    }
}
