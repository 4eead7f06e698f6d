/*
 * Calls PlayerData.onPortrait_aroundBody82 using slot 0 as the PlayerData and slot 1 as the
 * JoinPoint, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnPortraitClosure extends AroundClosure {
    
        public OnPortraitClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onPortrait_aroundBody82((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
