/*
 * Holds the controller and join point packed by getUiLooper. run overwrites its parameter with the
 * stored state and returns the body's Looper, which can be null.
 */
package com.ixvonor.gamecenter.ui.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewsController$GetUiLooperClosure extends AroundClosure
{

    public VideoViewsController$GetUiLooperClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
    {
        aobj = state;
        return VideoViewsController.getUiLooperBody((VideoViewsController)aobj[0], (JoinPoint)aobj[1]);
    }
}
