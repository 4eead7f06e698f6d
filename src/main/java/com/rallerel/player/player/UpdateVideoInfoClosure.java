/*
 * Calls PlayerData.updateVideoInfo_aroundBody40 from a seven-slot state array: PlayerData,
 * VideoInfo, a boxed int, three Strings and the JoinPoint.
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UpdateVideoInfoClosure extends AroundClosure {
    
        public UpdateVideoInfoClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = (Object[])this.state;
            // The three Strings in slots 3 to 5 bind by position alone, and the int in slot 2 goes
            // through Conversions.intValue.
            PlayerData.updateVideoInfo_aroundBody40((PlayerData)state[0], (PlayerInfoEntity.VideoInfo) state[1], Conversions.intValue(state[2]), (String) state[3], (String) state[4], (String) state[5], (JoinPoint) state[6]);
            return null;
        }
    }
