/*
 * Lets LibTryCatchRuntimeAspect reach getCurrentProcessMemoryBody. run casts the Context and
 * JoinPoint out of the state array packed by getCurrentProcessMemory, then boxes the int result,
 * which the wrapper unboxes again.
 */
package com.rallerel.player.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerUtil$GetCurrentProcessMemoryClosure extends AroundClosure
{
    public PlayerUtil$GetCurrentProcessMemoryClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        Object result = Conversions.intObject(PlayerUtil.getCurrentProcessMemoryBody((Context)state[0], (JoinPoint)state[1]));
        return result;
    }
}
