/*
 * Lets LibTryCatchRuntimeAspect reach saveBreakPointBody. run reads the DAO, uid and play URL from
 * slots 0 to 2, unboxes the position and duration held boxed in slots 3 and 4, and takes the
 * JoinPoint from slot 5.
 */
package com.rallerel.player.utils;

import com.rallerel.player.breakpoint.BreakPointDao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlayerUtil$SaveBreakPointClosure extends AroundClosure
{
    public PlayerUtil$SaveBreakPointClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        PlayerUtil.saveBreakPointBody((BreakPointDao)state[0], (String)state[1], (String)state[2], Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint)state[5]);
        return null;
    }
}
