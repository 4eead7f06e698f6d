/*
 * Carries the controller, the target Activity, the boxed fullscreen flag and the join point packed
 * by toggleFullScreenMode. run unboxes slot 2 with Conversions.booleanValue and calls
 * toggleFullScreenModeBody.
 */
package com.ixvonor.gamecenter.ui.video;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoViewsController$ToggleFullScreenModeClosure extends AroundClosure
{

    public VideoViewsController$ToggleFullScreenModeClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
    {
        Object obj[] = state;
        VideoViewsController.toggleFullScreenModeBody((VideoViewsController)obj[0], (Activity)obj[1], Conversions.booleanValue(obj[2]), (JoinPoint)obj[3]);
        return null;
    }
}
