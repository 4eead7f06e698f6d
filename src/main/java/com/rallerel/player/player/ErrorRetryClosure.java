/*
 * Calls PlayerData.errorRetry_aroundBody78 from the four-slot state array: the PlayerData, two
 * boxed ints, then the JoinPoint. The ints are unwrapped through Conversions.intValue before the
 * call.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ErrorRetryClosure extends AroundClosure {
    
        public ErrorRetryClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args)  {
            Object[] state = (Object[])this.state;
            PlayerData.errorRetry_aroundBody78((PlayerData)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }
