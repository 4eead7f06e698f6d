/*
 * Carries the controller, a FrameLayout and the join point packed by addToNormalVideView. When
 * run, it casts those slots in that order and calls addToNormalVideViewBody, then returns null.
 */
package com.ixvonor.gamecenter.ui.video;

import android.widget.FrameLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoViewsController$AddToNormalVideViewClosure extends AroundClosure
{

    public VideoViewsController$AddToNormalVideViewClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
        throws Throwable
    {
        Object obj[] = state;
        VideoViewsController.addToNormalVideViewBody((VideoViewsController)obj[0], (FrameLayout)obj[1], (JoinPoint)obj[2]);
        return null;
    }
}
