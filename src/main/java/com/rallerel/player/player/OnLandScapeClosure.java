/*
 * Calls PlayerData.onLandScape_aroundBody84 on the PlayerData in slot 0, passing the JoinPoint
 * from slot 1. It returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnLandScapeClosure extends AroundClosure {
    
        public OnLandScapeClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            PlayerData.onLandScape_aroundBody84((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
