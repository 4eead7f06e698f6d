package com.cyvenor.ui.channel.selected;

import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of VideoPreviewManager.findViewPage: state holds the instance, its
 * arguments and the join point, in that order; run hands them to runFindViewPage.
 */
class FindViewPageClosure extends AroundClosure {
    FindViewPageClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return VideoPreviewManager.runFindViewPage((VideoPreviewManager) state[0], (ViewGroup) state[1], (JoinPoint) state[2]);
    }
}
