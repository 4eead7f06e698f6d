/*
 * Calls PlayerData.onVideoPrepared_aroundBody42 from a three-slot state array: PlayerData,
 * ImgoPlayerView, JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnVideoPreparedClosure extends AroundClosure {
    
        public OnVideoPreparedClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // The view in slot 1 is cast, so the caller must put an ImgoPlayerView there.
            PlayerData.onVideoPrepared_aroundBody42((PlayerData)state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
