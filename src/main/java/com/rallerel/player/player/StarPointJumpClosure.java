/*
 * Calls PlayerData.starPointJump_aroundBody58 from a three-slot state array: the PlayerData, a
 * boxed int and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StarPointJumpClosure extends AroundClosure {
    
        public StarPointJumpClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Conversions.intValue unwraps slot 1, and null is returned because the call is void.
            PlayerData.starPointJump_aroundBody58((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
