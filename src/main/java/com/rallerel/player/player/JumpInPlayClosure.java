/*
 * Calls PlayerData.jumpInPlay_aroundBody54 with the saved PlayerData, ImgoPlayerView and
 * JoinPoint, in that slot order. It returns null because the call is void.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JumpInPlayClosure extends AroundClosure {
    
        public JumpInPlayClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            // A state array built in any other order fails here with ClassCastException.
            Object[] state = (Object[])this.state;
            PlayerData.jumpInPlay_aroundBody54((PlayerData)state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
