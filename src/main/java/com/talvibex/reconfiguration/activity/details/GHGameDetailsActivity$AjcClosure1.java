/*
 * An AspectJ around closure for onCreate. The constructor keeps the argument array as state, and
 * run unpacks it to call the static onCreate body.
 */
package com.talvibex.reconfiguration.activity.details;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure1 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 is the activity, slot 1 the saved Bundle and slot 2 the join point, and run
        // returns null.
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onCreate_aroundBody0(ajc$this, (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
