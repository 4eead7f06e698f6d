/*
 * Lets LibTryCatchRuntimeAspect reach findBreakPointBody. run ignores its own argument and casts
 * the DAO, uid and JoinPoint back out of the state array, in the order findBreakPoint packed them.
 * It returns the BreakPoint or null.
 */
package com.rallerel.player.utils;

import com.rallerel.player.breakpoint.BreakPoint;
import com.rallerel.player.breakpoint.BreakPointDao;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerUtil$FindBreakPointClosure extends AroundClosure
{
    public PlayerUtil$FindBreakPointClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        BreakPoint breakPoint = PlayerUtil.findBreakPointBody((BreakPointDao)state[0], (String)state[1], (JoinPoint)state[2]);
        return breakPoint;
    }
}
