/*
 * Calls PlayerData.errorFailed_aroundBody80 when AspectJ proceeds, using saved state. Slot 0 holds
 * the PlayerData, slots 1 and 2 hold boxed ints unwrapped by Conversions.intValue, and slot 3
 * holds the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ErrorFailedClosure extends AroundClosure {
    
        public ErrorFailedClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.errorFailed_aroundBody80((PlayerData)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            // The wrapped call returns nothing, so run returns null.
            return null;
        }
    }
