/*
 * Calls PlayerData.onStart_aroundBody92 with its saved PlayerData and JoinPoint, and returns null.
 * The run arguments are ignored.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnStartClosure extends AroundClosure {
    
        public OnStartClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            PlayerData.onStart_aroundBody92((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
