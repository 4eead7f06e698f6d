/*
 * Calls PlayerData.handleVideoInfo_aroundBody6 with the PlayerData and JoinPoint held in its
 * two-slot state array, and returns null for the void call.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleVideoInfoClosure extends AroundClosure {
    
        public HandleVideoInfoClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.handleVideoInfo_aroundBody6((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
