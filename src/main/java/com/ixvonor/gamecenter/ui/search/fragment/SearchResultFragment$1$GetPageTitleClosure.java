/*
 * Closure that the pager adapter's getPageTitle hands to the try-catch aspect. Its run ignores its
 * arguments and returns getPageTitleBody's title for the adapter, the unboxed position and the
 * join point held in state.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchResultFragment$1$GetPageTitleClosure extends AroundClosure {
    public SearchResultFragment$1$GetPageTitleClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SearchResultFragment$1.getPageTitleBody((SearchResultFragment$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}
