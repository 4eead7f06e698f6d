package com.cyvenor.ui.download;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs onItemClick's body for the crash-handler aspect.
 */
public class DownloadSubCollectionFragment$2$$ItemClickClosure extends AroundClosure {

    public DownloadSubCollectionFragment$2$$ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // State layout is {listener, view, position, joinPoint}, as packed in onItemClick.
        DownloadSubCollectionFragment$2.itemClickAspect((DownloadSubCollectionFragment$2) state[0], (View) state[1],
                Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
