/*
 * Calls PlayerData.onVideoPause_aroundBody46 with the PlayerData and JoinPoint from its state
 * array, and returns null. Any args handed to run are unused.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnVideoPauseClosure extends AroundClosure {
    
        public OnVideoPauseClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onVideoPause_aroundBody46((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
