/*
 * Calls PlayerData.onResume_aroundBody94 with the PlayerData and JoinPoint from its two-slot state
 * array, and returns null after the void call.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnResumeClosure extends AroundClosure {
    
        public OnResumeClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onResume_aroundBody94((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
