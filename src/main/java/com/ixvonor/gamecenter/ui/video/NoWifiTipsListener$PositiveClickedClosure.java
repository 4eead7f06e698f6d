/*
 * Carries the listener, dialog fragment and join point that NoWifiTipsListener.onPositiveClicked
 * packed into slots 0 to 2, and when run calls onPositiveClickedBody with them, ignoring run's own
 * argument.
 */
package com.ixvonor.gamecenter.ui.video;

import android.support.v4.app.DialogFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoWifiTipsListener$PositiveClickedClosure extends AroundClosure
{

    public NoWifiTipsListener$PositiveClickedClosure(Object aobj[])
    {
        super(aobj);
    }

    @Override
    public Object run(Object aobj[])
    {
        Object obj[] = state;
        NoWifiTipsListener.onPositiveClickedBody((NoWifiTipsListener)obj[0], (DialogFragment)obj[1], (JoinPoint)obj[2]);
        return null;
    }
}
