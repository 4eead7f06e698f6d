package com.cyvenor.ui.search.adapter;

import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs setData (state: adapter, list, join point).
 */
public class SearchHotkeyAdapter$AjcClosure1 extends AroundClosure {
    public SearchHotkeyAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchHotkeyAdapter.dispatchSetData((SearchHotkeyAdapter) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
