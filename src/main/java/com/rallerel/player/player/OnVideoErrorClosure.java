/*
 * Calls PlayerData.onVideoError_aroundBody72 with the saved PlayerData, two boxed ints unwrapped
 * by Conversions.intValue, and the JoinPoint in slot 3.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnVideoErrorClosure extends AroundClosure {
    
        public OnVideoErrorClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onVideoError_aroundBody72((PlayerData)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            // Nothing comes back from the call, so run returns null.
            return null;
        }
    }
