/*
 * Closure that the tab provider's createTabView hands to the try-catch aspect. Its run ignores its
 * arguments and returns the tab view from createTabViewBody, built from five state slots.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchResultFragment$SearchResultTabProvider$CreateTabViewClosure extends AroundClosure
{
    public SearchResultFragment$SearchResultTabProvider$CreateTabViewClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
            throws Throwable
    {
        Object[] state = this.state;
        // The slot order must match what createTabView packs: provider, container, boxed position,
        // adapter, join point.
        return SearchResultFragment.SearchResultTabProvider.createTabViewBody((SearchResultFragment.SearchResultTabProvider)state[0], (ViewGroup)state[1], Conversions.intValue(state[2]), (PagerAdapter)state[3], (JoinPoint)state[4]);
    }
}
