/*
 * Closure that setupTabLayout hands to the try-catch aspect. Its run calls setupTabLayoutBody with
 * the fragment, the search result and the join point from state, and returns null for the void
 * method.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import com.ixvonor.gamecenter.global.entity.search.SearchResultEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchResultFragment$SetupTabLayoutClosure extends AroundClosure {
    public SearchResultFragment$SetupTabLayoutClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.setupTabLayoutBody((SearchResultFragment) state[0], (SearchResultEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
