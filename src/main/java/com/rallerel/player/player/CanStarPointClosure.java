/*
 * Runs PlayerData.canStarPoint_aroundBody56 with the PlayerData and JoinPoint from its state
 * array. It boxes the boolean result with Conversions.booleanObject, because run must return an
 * Object.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CanStarPointClosure extends AroundClosure {
    
        public CanStarPointClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // The args passed to run are never read; the call uses only the values captured when
            // the closure was built.
            return Conversions.booleanObject(PlayerData.canStarPoint_aroundBody56((PlayerData)state[0], (JoinPoint) state[1]));
        }
    }
