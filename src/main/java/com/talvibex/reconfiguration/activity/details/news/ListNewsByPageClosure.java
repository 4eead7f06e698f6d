package com.talvibex.reconfiguration.activity.details.news;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;

/**
 * Unpacks the state built in listNewsByPage. Index 1 holds the boxed page, which is unboxed back
 * to an int here.
 */
public class ListNewsByPageClosure extends a_2 {

    public ListNewsByPageClosure(Object[] objs) {
        super(objs);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        NewsPresenter object = (NewsPresenter)state[0];
        int page = e.a(state[1]);
        org.aspectj.lang.c joinPoint = (org.aspectj.lang.c)state[2];
        NewsPresenter.doListNewsByPage(object, page, joinPoint);
        return null;
    }
}
