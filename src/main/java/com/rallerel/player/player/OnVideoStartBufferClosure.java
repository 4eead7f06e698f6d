/*
 * Calls PlayerData.onVideoStartBuffer_aroundBody66 from a three-slot state array: the PlayerData,
 * a boxed int and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnVideoStartBufferClosure extends AroundClosure {
    
        public OnVideoStartBufferClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Conversions.intValue unwraps slot 1 into the primitive int the call expects.
            PlayerData.onVideoStartBuffer_aroundBody66((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
