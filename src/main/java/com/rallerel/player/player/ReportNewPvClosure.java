/*
 * Calls PlayerData.reportNewPv_aroundBody38 from a six-slot state array: PlayerData, VideoInfo,
 * three Strings and the JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportNewPvClosure extends AroundClosure {
    
        public ReportNewPvClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // The three String slots share one type, so only their position decides which
            // parameter each value fills.
            PlayerData.reportNewPv_aroundBody38((PlayerData)state[0], (PlayerInfoEntity.VideoInfo) state[1], (String)state[2], (String)state[3], (String)state[4], (JoinPoint) state[5]);
            return null;
        }
    }
