/*
 * Closure that getTabText hands to the try-catch aspect. Its run ignores its arguments and returns
 * getTabTextBody's label for the fragment, the unboxed position and the join point held in state.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchResultFragment$GetTabTextClosure extends AroundClosure {
    public SearchResultFragment$GetTabTextClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SearchResultFragment.getTabTextBody((SearchResultFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}
