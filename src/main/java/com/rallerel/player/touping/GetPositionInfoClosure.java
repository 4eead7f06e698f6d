/*
 * Defers DLNAManager.getPositionInfo_aroundBody48 for around advice: run ignores its own argument,
 * takes the manager from state[0] and the join point from state[1], and returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetPositionInfoClosure extends AroundClosure {
        public GetPositionInfoClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DLNAManager.getPositionInfo_aroundBody48((DLNAManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
