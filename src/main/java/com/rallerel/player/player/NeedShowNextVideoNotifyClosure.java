/*
 * Calls PlayerData.needShowNextVideoNotify_aroundBody70 with the saved PlayerData and JoinPoint.
 * It returns the boolean result boxed by Conversions.booleanObject, so the advice can unwrap it
 * again.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NeedShowNextVideoNotifyClosure extends AroundClosure {
    
        public NeedShowNextVideoNotifyClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            return Conversions.booleanObject(PlayerData.needShowNextVideoNotify_aroundBody70((PlayerData)state[0], (JoinPoint) state[1]));
        }
    }
