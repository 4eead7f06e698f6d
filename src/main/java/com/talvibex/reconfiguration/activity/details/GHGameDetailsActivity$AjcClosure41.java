/*
 * An AspectJ around closure for setupViewPager. run forwards the activity, the GameDetailInfoBean
 * from slot 1 and the join point to the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure41 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure41(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.setupViewPager_aroundBody40(ajc$this, (GameDetailInfoBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
