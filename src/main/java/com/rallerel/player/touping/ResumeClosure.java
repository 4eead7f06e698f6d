/*
 * Defers DLNAManager.resume_aroundBody44 for around advice; run ignores its argument, reads the
 * manager from state[0] and the join point from state[1], and returns null.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResumeClosure extends AroundClosure {
        public ResumeClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            DLNAManager.resume_aroundBody44((DLNAManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
