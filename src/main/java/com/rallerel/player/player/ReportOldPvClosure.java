/*
 * Calls PlayerData.reportOldPv_aroundBody36 from a five-slot state array: PlayerData, a boxed int,
 * two Strings and the JoinPoint.
 */
package com.rallerel.player.player;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReportOldPvClosure extends AroundClosure {
    
        public ReportOldPvClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Slot 1 is unwrapped by Conversions.intValue, while the Strings are plain casts.
            PlayerData.reportOldPv_aroundBody36((PlayerData)state[0], Conversions.intValue(state[1]), (String) state[2], (String) state[3], (JoinPoint) state[4]);
            return null;
        }
    }
