/*
 * Calls PlayerData.handleTaskChain_aroundBody4 with the saved PlayerData, an Integer and the
 * JoinPoint, and returns null.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleTaskChainClosure extends AroundClosure {
    
        public HandleTaskChainClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Slot 1 is cast straight to Integer rather than unwrapped with Conversions.intValue.
            PlayerData.handleTaskChain_aroundBody4((PlayerData)state[0], (Integer) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
