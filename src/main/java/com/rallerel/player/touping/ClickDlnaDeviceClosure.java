/*
 * Defers DLNAManager.clickDLNADevice_aroundBody36 for around advice: run ignores its own argument
 * and takes the manager from state[0] and the join point from state[1].
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickDlnaDeviceClosure extends AroundClosure {
        public ClickDlnaDeviceClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DLNAManager.clickDLNADevice_aroundBody36((DLNAManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
