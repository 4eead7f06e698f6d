/*
 * Defers DLNAManager.init_aroundBody0 for around advice; the state array must hold the manager,
 * the Context, then the join point, in that order, and run returns null.
 */
package com.rallerel.player.touping;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitClosure extends AroundClosure {
        public InitClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            DLNAManager.init_aroundBody0((DLNAManager) state[0], (Context) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
