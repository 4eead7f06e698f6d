/*
 * Lets LibTryCatchRuntimeAspect reach stringForTime2Body. run unboxes the millisecond long from
 * state slot 0, takes the JoinPoint from slot 1, and returns the formatted text.
 */
package com.rallerel.player.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerUtil$StringForTime2Closure extends AroundClosure
{
    public PlayerUtil$StringForTime2Closure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        String result = PlayerUtil.stringForTime2Body(Conversions.longValue(state[0]), (JoinPoint)state[1]);
        return result;
    }
}
