package com.cyvenor.ui.search.adapter;

import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs setData (state: adapter, list, join point).
 */
public class SearchRelativeStarsAdapterV2$AjcClosure1 extends AroundClosure {
    public SearchRelativeStarsAdapterV2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchRelativeStarsAdapterV2.dispatchSetData((SearchRelativeStarsAdapterV2) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
