/*
 * Calls PlayerData.onStop_aroundBody98 from a two-slot state array holding the PlayerData and the
 * JoinPoint, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnStopClosure extends AroundClosure {
    
        public OnStopClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onStop_aroundBody98((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
