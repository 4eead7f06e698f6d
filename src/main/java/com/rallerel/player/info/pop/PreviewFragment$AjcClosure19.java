/*
 * AspectJ around closure that resumes PreviewFragment.getRouterUrl_aroundBody18 and hands its
 * result straight back to the advice.
 */
package com.rallerel.player.info.pop;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class PreviewFragment$AjcClosure19 extends AroundClosure {
    public PreviewFragment$AjcClosure19(Object[] paramArrayOfObject) {
        super(paramArrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject) {
        // State must hold, in order, the fragment, a List, a PlayerSourceRouterEntity and the join
        // point; another type at any index throws ClassCastException.
        return PreviewFragment.getRouterUrl_aroundBody18((PreviewFragment) this.state[0], (List) this.state[1], (PlayerSourceRouterEntity) this.state[2], (JoinPoint) this.state[3]);
    }
}
