/*
 * Unpacks the state built by NewsPresenter.listNewsByPage, in the order presenter, boxed page,
 * JoinPoint. It unboxes the page with Conversions.intValue and calls
 * NewsPresenter.doListNewsByPage; run's own arguments are unused and it returns null.
 */
package com.talvibex.reconfiguration.activity.details.news;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ListNewsByPageClosure extends AroundClosure {

    public ListNewsByPageClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        NewsPresenter object = (NewsPresenter)state[0];
        int page = Conversions.intValue(state[1]);
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[2];
        NewsPresenter.doListNewsByPage(object, page, joinPoint);
        return null;
    }
}
