/*
 * Calls PlayerData.jumpBeforePlay_aroundBody52 from a three-slot state array: PlayerData,
 * ImgoPlayerView, JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JumpBeforePlayClosure extends AroundClosure {
    
        public JumpBeforePlayClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Values come only from the state array, so any arguments handed to run by proceed
            // have no effect.
            PlayerData.jumpBeforePlay_aroundBody52((PlayerData)state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
