/*
 * Defers DLNAManager.registerReceivers_aroundBody58 for around advice; run ignores its argument,
 * reads the manager from state[0] and the join point from state[1], and returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterReceiversClosure extends AroundClosure {
        public RegisterReceiversClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            DLNAManager.registerReceivers_aroundBody58((DLNAManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
