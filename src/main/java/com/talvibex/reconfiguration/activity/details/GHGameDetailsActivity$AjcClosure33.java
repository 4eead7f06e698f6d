/*
 * An AspectJ around closure for simulateDownloadClick. run casts slot 1 to GameDetailInfoBean and
 * forwards it, with the activity and join point, to the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure33 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure33(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.simulateDownloadClick_aroundBody32(ajc$this, (GameDetailInfoBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
