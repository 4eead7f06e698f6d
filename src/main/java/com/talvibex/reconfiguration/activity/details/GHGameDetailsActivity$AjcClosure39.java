/*
 * An AspectJ around closure for createCommentTap. Unlike the void closures, run returns the static
 * body's result.
 */
package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure39 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure39(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        // The result goes back to the advice unchanged, with the detail bean taken from slot 1.
        return GHGameDetailsActivity.createCommentTap_aroundBody38(ajc$this, (GameDetailInfoBean) state[1], (JoinPoint) state[2]);
    }
}
