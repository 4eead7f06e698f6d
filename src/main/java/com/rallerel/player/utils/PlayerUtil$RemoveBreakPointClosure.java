/*
 * Lets LibTryCatchRuntimeAspect reach removeBreakPointBody. run casts the DAO, BreakPoint and
 * JoinPoint from the state array packed by the private removeBreakPoint, and returns null because
 * the body returns nothing.
 */
package com.rallerel.player.utils;

import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerUtil$RemoveBreakPointClosure extends AroundClosure
{
    public PlayerUtil$RemoveBreakPointClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        PlayerUtil.removeBreakPointBody((BreakPointDao)state[0], (BreakPoint)state[1], (JoinPoint)state[2]);
        return null;
    }
}
