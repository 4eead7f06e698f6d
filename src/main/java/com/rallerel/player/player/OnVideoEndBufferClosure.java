/*
 * Calls PlayerData.onVideoEndBuffer_aroundBody68 from a three-slot state array: the PlayerData, a
 * boxed int and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnVideoEndBufferClosure extends AroundClosure {
    
        public OnVideoEndBufferClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Conversions.intValue turns the boxed slot 1 back into the primitive int the call
            // takes.
            PlayerData.onVideoEndBuffer_aroundBody68((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
