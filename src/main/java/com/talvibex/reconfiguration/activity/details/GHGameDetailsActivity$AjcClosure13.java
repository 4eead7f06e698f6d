/*
 * An AspectJ around closure for configuration changes. The stored state holds the activity, the
 * new Configuration and the join point, in that order.
 */
package com.talvibex.reconfiguration.activity.details;

import android.content.res.Configuration;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure13 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        // The casts fail if the state slots are not in this order.
        GHGameDetailsActivity.onConfigurationChanged_aroundBody12(ajc$this, (Configuration) state[1], (JoinPoint) state[2]);
        return null;
    }
}
