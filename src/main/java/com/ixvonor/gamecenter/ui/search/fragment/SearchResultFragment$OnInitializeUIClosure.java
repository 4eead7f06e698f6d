/*
 * Closure that onInitializeUI hands to the try-catch aspect. Its run calls onInitializeUIBody with
 * the fragment and join point from state and returns null for the void method.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultFragment$OnInitializeUIClosure extends AroundClosure {
    public SearchResultFragment$OnInitializeUIClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.onInitializeUIBody((SearchResultFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
