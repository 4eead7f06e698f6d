/*
 * Closure that doSearch hands to the try-catch aspect. Its run calls doSearchBody with the
 * fragment, keyword and join point held in state, and returns null because the search yields no
 * value.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultFragment$DoSearchClosure extends AroundClosure {
    public SearchResultFragment$DoSearchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args)
            throws Throwable {
        Object[] state = this.state;
        SearchResultFragment.doSearchBody((SearchResultFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
