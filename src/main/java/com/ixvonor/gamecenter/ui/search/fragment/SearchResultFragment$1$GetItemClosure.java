/*
 * Closure that the pager adapter's getItem hands to the try-catch aspect. Its run ignores its
 * arguments and calls getItemBody with the adapter, the unboxed position and the join point, in
 * that state order.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchResultFragment$1$GetItemClosure extends AroundClosure {
    public SearchResultFragment$1$GetItemClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
            throws Throwable {
        Object[] state = this.state;
        return SearchResultFragment$1.getItemBody((SearchResultFragment$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}
