package com.cyvenor.ui.search.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs the click of a recommendation (state: listener, view, join point).
 */
public class ShowFeedsClosure extends AroundClosure {
    public ShowFeedsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchRecommendAdaper$4.invokeClickAdvice((SearchRecommendAdaper$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
