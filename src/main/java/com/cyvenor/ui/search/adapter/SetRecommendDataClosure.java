package com.cyvenor.ui.search.adapter;

import java.util.ArrayList;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs setRecommendData (state: adapter, list, join point).
 */
public class SetRecommendDataClosure extends AroundClosure {
    public SetRecommendDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchRecommendAdaper.invokeRecommendDataAdvice((SearchRecommendAdaper) state[0], (ArrayList<SearchRecommendAdaper.RecommendItem>) state[1], (JoinPoint) state[2]);
        return null;
    }
}
