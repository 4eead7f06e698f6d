package com.cyvenor.ui.search.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs the click of a recommendation (state: listener, view, join point).
 */
public class NewsFeedVideoClickClosure extends AroundClosure {
    public NewsFeedVideoClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchRecommendAdaper$2.invokeClickAdvice((SearchRecommendAdaper$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
