/*
 * Closure that lets the try/catch aspect run the adapter's dismiss body later, through
 * performDismiss.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept.adapter;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ExitPersuadeAdapter$DismissClosure extends AroundClosure {
    public ExitPersuadeAdapter$DismissClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the adapter and then the join point, in the order dismiss builds
        // it; run always returns null.
        ExitPersuadeAdapter.performDismiss((ExitPersuadeAdapter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
