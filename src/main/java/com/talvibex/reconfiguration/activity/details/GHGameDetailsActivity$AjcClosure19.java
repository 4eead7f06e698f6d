/*
 * An AspectJ around closure for onActivityResult. The request and result codes sit boxed in slots
 * 1 and 2, and the Intent sits in slot 3.
 */
package com.talvibex.reconfiguration.activity.details;

import android.content.Intent;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure19 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        // Conversions.intValue turns each boxed code back into an int, and the join point comes
        // last.
        GHGameDetailsActivity.onActivityResult_aroundBody18(ajc$this, Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
