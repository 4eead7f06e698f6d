/*
 * Calls PlayerData.playSpeedStart_aroundBody88 from a three-slot state array: the PlayerData, a
 * boxed int and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlaySpeedStartClosure extends AroundClosure {
    
        public PlaySpeedStartClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Slot 1 goes through Conversions.intValue, and run then returns null.
            PlayerData.playSpeedStart_aroundBody88((PlayerData)state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
