/*
 * Calls PlayerData.onVideoRenderStart_aroundBody74 with the saved PlayerData, ImgoPlayerView and
 * JoinPoint, in that slot order, and returns null.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnVideoRenderStartClosure extends AroundClosure {
    
        public OnVideoRenderStartClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // Arguments passed to run are ignored; the captured state alone fixes which view and
            // instance are used.
            PlayerData.onVideoRenderStart_aroundBody74((PlayerData)state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
