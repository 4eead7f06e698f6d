/*
 * Calls PlayerData.gotoPay_aroundBody34 from a six-slot state array in this order: PlayerData,
 * String, boxed int, PayInfo component Action, boxed boolean, JoinPoint. The two primitives are
 * unwrapped by Conversions.
 */
package com.rallerel.player.player;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GotoPayClosure extends AroundClosure {
    
        public GotoPayClosure(Object[] o){
            super(o);
        }
    
        @Override
        public Object run(Object[] args) {
            Object[] state = (Object[])this.state;
            // Whoever builds the array must keep this slot order, or a cast here throws
            // ClassCastException.
            PlayerData.gotoPay_aroundBody34((PlayerData)state[0], (String)state[1], Conversions.intValue(state[2]), (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }
