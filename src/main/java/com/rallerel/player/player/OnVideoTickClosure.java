/*
 * Calls PlayerData.onVideoTick_aroundBody48 from a five-slot state array: PlayerData,
 * ImgoPlayerView, two boxed ints, then the JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnVideoTickClosure extends AroundClosure {
    
        public OnVideoTickClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Slots 2 and 3 are unwrapped separately by Conversions.intValue, so swapping them in
            // the array swaps the two int arguments without any error.
            PlayerData.onVideoTick_aroundBody48((PlayerData)state[0], (ImgoPlayerView) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
            return null;
        }
    }
