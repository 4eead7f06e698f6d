/*
 * Around-advice closure that runs PreviewFragment.getSourceBody. It unpacks the fragment, the
 * video id string and the join point, in that order, from the array given to its constructor.
 */
package com.rallerel.player.info.pop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviewFragment$GetSourceClosure extends AroundClosure
{
    @Override
    public Object run(final Object[] objects) throws Throwable {
        PreviewFragment.getSourceBody((PreviewFragment)this.state[0], (String)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }

    public PreviewFragment$GetSourceClosure(final Object[] state) {
        super(state);
    }
}
