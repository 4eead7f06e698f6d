/*
 * Unpacks presenter, appId and JoinPoint, in that order, from the state built by
 * NewsPresenter.listNews and calls NewsPresenter.doListNews; the run arguments are unused and null
 * is returned.
 */
package com.talvibex.reconfiguration.activity.details.news;

import org.aspectj.runtime.internal.AroundClosure;

public class ListNewsClosure extends AroundClosure {

    public ListNewsClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        NewsPresenter object = (NewsPresenter)state[0];
        String appId = (String)state[1];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint)state[2];
        NewsPresenter.doListNews(object, appId, joinPoint);
        return null;
    }
}
