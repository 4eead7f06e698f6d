/*
 * Calls PlayerData.playSpeedEndForTouch_aroundBody90 from a three-slot state array: PlayerData,
 * boxed boolean, JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PlaySpeedEndForTouchClosure extends AroundClosure {
    
        public PlaySpeedEndForTouchClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Conversions.booleanValue unwraps slot 1 into the primitive boolean the call takes.
            PlayerData.playSpeedEndForTouch_aroundBody90((PlayerData)state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
