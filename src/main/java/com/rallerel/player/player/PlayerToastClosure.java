/*
 * Calls PlayerData.playerToast_aroundBody76 with the saved PlayerData and JoinPoint, and returns
 * null. Arguments given to run are ignored.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerToastClosure extends AroundClosure {
    
        public PlayerToastClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            PlayerData.playerToast_aroundBody76((PlayerData)state[0], (JoinPoint) state[1]);
            return null;
        }
    }
