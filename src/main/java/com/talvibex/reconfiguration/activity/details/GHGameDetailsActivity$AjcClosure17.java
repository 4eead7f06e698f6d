/*
 * An AspectJ around closure for the Sina share result. The int code is stored boxed and is
 * unpacked with Conversions.intValue before the static body is called.
 */
package com.talvibex.reconfiguration.activity.details;

import java.util.HashMap;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure17 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        // Slot 1 is the code, slot 2 the HashMap and slot 3 the join point.
        GHGameDetailsActivity.onSinaShareResult_aroundBody16(ajc$this, Conversions.intValue(state[1]), (HashMap) state[2], (JoinPoint) state[3]);
        return null;
    }
}
