/*
 * Calls PlayerData.playNextAfterEndPointAd_aroundBody60 with the PlayerData and JoinPoint from its
 * two-slot state array, and returns null. The run args are not read.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayNextAfterEndPointAdClosure extends AroundClosure {
    
        public PlayNextAfterEndPointAdClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.playNextAfterEndPointAd_aroundBody60((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
