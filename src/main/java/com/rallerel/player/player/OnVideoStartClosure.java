/*
 * Calls PlayerData.onVideoStart_aroundBody44 with the PlayerData and JoinPoint saved in its state
 * array, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnVideoStartClosure extends AroundClosure {
    
        public OnVideoStartClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            PlayerData.onVideoStart_aroundBody44((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
