/*
 * Calls PlayerData.showNextVideoNotifyViewOnEndPointAd_aroundBody62 with the PlayerData and
 * JoinPoint held in its two-slot state array. It returns null and ignores its args.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowNextVideoNotifyViewOnEndPointAdClosure extends AroundClosure {
    
        public ShowNextVideoNotifyViewOnEndPointAdClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            PlayerData.showNextVideoNotifyViewOnEndPointAd_aroundBody62((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
