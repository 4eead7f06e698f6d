/*
 * Calls PlayerData.preparedReport_aroundBody8 from a three-slot state array: PlayerData,
 * ImgoPlayerView, JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreparedReportClosure extends AroundClosure {
    
        public PreparedReportClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // A mismatched slot order makes one of these casts throw ClassCastException.
            PlayerData.preparedReport_aroundBody8((PlayerData)state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
