/*
 * Closure that onDestroy hands to the try-catch aspect. Its run calls onDestroyBody with the
 * fragment and join point from state and returns null for the void method.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultFragment$OnDestroyClosure extends AroundClosure {
    public SearchResultFragment$OnDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.onDestroyBody((SearchResultFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
