/*
 * Calls PlayerData.onVideoCompletion_aroundBody64 with the PlayerData and JoinPoint captured at
 * construction. It returns null since the call is void.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnVideoCompletionClosure extends AroundClosure {
    
        public OnVideoCompletionClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onVideoCompletion_aroundBody64((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
