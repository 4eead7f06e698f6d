package com.cyvenor.ui.search.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs the click of a "guess you like" item (state: listener, view, join point).
 */
public class SearchGuessYouLikeAdapter$1$AjcClosure3 extends AroundClosure {
    public SearchGuessYouLikeAdapter$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchGuessYouLikeAdapter$1.dispatchOnClick((SearchGuessYouLikeAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
