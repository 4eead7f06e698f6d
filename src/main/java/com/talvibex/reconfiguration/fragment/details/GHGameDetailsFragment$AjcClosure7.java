/*
 * Wraps updateUI's body for the try-catch aspect: run casts state to fragment, GameDetailInfoBean
 * and join point, in the order updateUI built the array, so both sides must change together.
 */
package com.talvibex.reconfiguration.fragment.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure7 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure7(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.updateUI_aroundBody6((GHGameDetailsFragment) state[0], (GameDetailInfoBean) state[1], (JoinPoint) state[2]);
        return null;
    }
}
