/*
 * Closure that the pager adapter's getCount hands to the try-catch aspect. Its run ignores its
 * arguments, calls getCountBody with the adapter and join point held in state, and boxes the int
 * count as an Object.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchResultFragment$1$GetCountClosure extends AroundClosure {
    public SearchResultFragment$1$GetCountClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(SearchResultFragment$1.getCountBody((SearchResultFragment$1) state[0], (JoinPoint) state[1]));
    }
}
