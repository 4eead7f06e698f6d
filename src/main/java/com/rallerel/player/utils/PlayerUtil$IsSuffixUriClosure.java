/*
 * Lets LibTryCatchRuntimeAspect reach isSuffixUriBody. run casts the URL, suffix and JoinPoint
 * from state slots 0 to 2, in the order isSuffixUri packed them, and boxes the boolean result.
 */
package com.rallerel.player.utils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerUtil$IsSuffixUriClosure extends AroundClosure
{
    public PlayerUtil$IsSuffixUriClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        Object result = Conversions.booleanObject(PlayerUtil.isSuffixUriBody((String)state[0], (String)state[1], (JoinPoint)state[2]));
        return result;
    }
}
