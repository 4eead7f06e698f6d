/*
 * Calls PlayerData.onVideoTsSkip_aroundBody50 from a five-slot state array: PlayerData, String,
 * two boxed ints and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnVideoTsSkipClosure extends AroundClosure {
    
        public OnVideoTsSkipClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // The ints are unwrapped by Conversions.intValue, and the result is dropped because
            // the call is void.
            PlayerData.onVideoTsSkip_aroundBody50((PlayerData)state[0], (String) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }
