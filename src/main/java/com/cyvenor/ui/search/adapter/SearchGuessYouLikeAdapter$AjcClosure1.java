package com.cyvenor.ui.search.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs notifyDataSetChanged (state: adapter, join point).
 */
public class SearchGuessYouLikeAdapter$AjcClosure1 extends AroundClosure {
    public SearchGuessYouLikeAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchGuessYouLikeAdapter.dispatchNotifyDataSetChanged((SearchGuessYouLikeAdapter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
