/*
 * Calls PlayerData.pressShare_aroundBody86 from a five-slot state array: PlayerData, a boxed int,
 * two boxed booleans and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PressShareClosure extends AroundClosure {
    
        public PressShareClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Slots 2 and 3 are both booleans, so their order in the array must match the
            // parameter order; a swap would not be caught.
            PlayerData.pressShare_aroundBody86((PlayerData)state[0], Conversions.intValue(state[1]), Conversions.booleanValue(state[2]), Conversions.booleanValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }
