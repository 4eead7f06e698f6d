/*
 * Carries one screenshot-loading call to the try-catch aspect: run unpacks fragment, URL, layout
 * params and join point from state, in the order initializeImage packed them, and calls
 * initializeImage_aroundBody10.
 */
package com.talvibex.reconfiguration.fragment.details;

import android.widget.LinearLayout;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure11 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure11(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.initializeImage_aroundBody10((GHGameDetailsFragment) state[0], (String) state[1], (LinearLayout.LayoutParams) state[2], (JoinPoint) state[3]);
        return null;
    }
}
