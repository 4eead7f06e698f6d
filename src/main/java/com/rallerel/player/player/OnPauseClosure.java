/*
 * Calls PlayerData.onPause_aroundBody96 with the PlayerData and JoinPoint from its state array.
 * The call is void, so run yields null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnPauseClosure extends AroundClosure {
    
        public OnPauseClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onPause_aroundBody96((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
